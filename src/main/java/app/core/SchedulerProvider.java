/*
 * Static access to schedulers. io, background and getIoThread all return one shared instance,
 * while mainThread and getMainThread both delegate to HandlerSchedulers.
 */
package app.core;

/**
 * The schedulers screens and services name: io (also called background) runs each task on a new
 * worker thread; the main thread is HandlerSchedulers' looper scheduler.
 */
public final class SchedulerProvider {
    /**
     * One factory serves all io workers, so their threads share the io- name prefix.
     */
    private static final NamedThreadFactory threadFactory = new NamedThreadFactory("io-");
    private static final Scheduler io = new Scheduler() {
        @Override
        public ScheduledTask newTask() {
            // Each task gets a new ExecutorWorker built from the shared thread factory.
            return new ExecutorWorker(threadFactory);
        }
    };

    public static Scheduler io() {
        return io;
    }

    public static Scheduler background() {
        return io;
    }

    public static Scheduler getIoThread() {
        return io;
    }

    public static Scheduler mainThread() {
        return HandlerSchedulers.mainScheduler();
    }

    public static Scheduler getMainThread() {
        return HandlerSchedulers.mainScheduler();
    }
}
