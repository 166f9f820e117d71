/*
 * Cancel action for one scheduled runnable: removes it from the worker's handler if it has not run
 * yet.
 */
package app.core;

class HandlerCancelAction implements Action {
    final HandlerScheduler.HandlerWorker worker;
    final SubscriptionRunnable runnable;

    HandlerCancelAction(HandlerScheduler.HandlerWorker worker, SubscriptionRunnable runnable) {
        this.worker = worker;
        this.runnable = runnable;
    }

    @Override
    public void call() {
        this.worker.handler.removeCallbacks(this.runnable);
    }
}
