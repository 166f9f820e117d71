/*
 * Checks the app.core reactive layer under Robolectric with a plain Application. It covers merging
 * streams across the io and main schedulers, delays timed on the main looper, and cancelling
 * through CancelableSet. It also covers binding to an activity's lifecycle and routing a source's
 * exception either to onFailure or out as OnErrorNotImplementedException. Recorder and source are
 * the shared fixtures, and time is advanced by idling the main looper.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import rx.exceptions.OnErrorNotImplementedException;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReactiveTest {

    /** Records what reaches it, and on which thread the end arrived. */
    static class Recorder implements Observer<Object> {
        final List<Object> values = new ArrayList<>();
        Throwable error;
        /**
         * Volatile because the end may arrive on another thread while the test's polling loop
         * reads it.
         */
        volatile boolean done;
        /**
         * Set only by onComplete, so it stays null when the stream fails.
         */
        Thread endThread;

        @Override
        public void onValue(Object value) {
            values.add(value);
        }

        @Override
        public void onFailure(Throwable e) {
            error = e;
            done = true;
        }

        @Override
        public void onComplete() {
            endThread = Thread.currentThread();
            done = true;
        }
    }

    private static Observable<Object> source(Object... items) {
        return Observable.create(s -> {
            AbstractSubscriber<Object> out = (AbstractSubscriber<Object>) s;
            for (Object item : items) {
                // Values emitted on a thread whose name starts with io- get @io appended, so the
                // output shows where each source ran: source("c") on the io scheduler yields c@io.
                out.onValue(item + (Thread.currentThread().getName().startsWith("io-") ? "@io" : ""));
            }
            out.onComplete();
        });
    }

    @Test
    public void mergeRunsOnIoAndDeliversOnMain() throws Exception {
        Recorder recorder = new Recorder();
        Observable.merge(source("a", "b"), source("c").subscribeOn(SchedulerProvider.io()), Observable.just("d"))
                .observeOn(SchedulerProvider.mainThread()).subscribe(recorder);
        // Up to 200 rounds of 10 ms, idling the main looper so deliveries moved there by observeOn
        // happen.
        for (int i = 0; i < 200 && !recorder.done; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Sorted because merged sources on different threads arrive in no fixed order. a and b
        // lack @io, showing the sources without subscribeOn ran on the subscribing thread.
        recorder.values.sort(null);
        assertEquals(Arrays.asList("a", "b", "c@io", "d"), recorder.values);
        assertEquals(Looper.getMainLooper().getThread(), recorder.endThread);
    }

    @Test
    public void delayWaitsOnTheMainLooperAndUnsubscribeDropsIt() {
        List<Object> values = new ArrayList<>();
        Callback<Object> collect = new Callback<Object>() {
            @Override
            public void onValue(Object value) {
                values.add(value);
            }
        };
        core.Source.create().delay(1000L, TimeUnit.MILLISECONDS).subscribe(collect);
        // 999 ms of looper time is one short of the 1000 ms delay, so nothing arrives until the
        // next millisecond.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals(0, values.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, values.size());

        CancelableSet set = new CancelableSet();
        Subscription subscription = core.Source.create().delay(1000L, TimeUnit.MILLISECONDS).subscribe(collect);
        set.add(subscription);
        // Cancelling the set must unsubscribe its member; the later 2000 ms idle then shows the
        // pending delay never fires, keeping the count at one.
        set.cancelAll();
        assertTrue(subscription.isUnsubscribed());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(1, values.size());
    }

    @Test
    public void bindToActivityDropsItemsOnceTheActivityFinishes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder recorder = new Recorder();
        Subscription subscription = LifecycleTransformers.bindToActivity(activity, source("a")).subscribe(recorder);
        activity.finish();
        // Idling lets the finish take effect; the recorder must have seen nothing, not even the
        // one item the source emits.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, recorder.values.size());
        assertTrue(subscription.isUnsubscribed());
    }

    @Test
    public void errorReachesOnFailureOrThrowsWithoutErrorPath() {
        Observable<Object> failing = Observable.create(s -> {
            throw new IllegalStateException("broken");
        });
        Recorder recorder = new Recorder();
        failing.subscribe(recorder);
        assertEquals("broken", recorder.error.getMessage());
        try {
            // A Callback overriding nothing has no failure handler, so the error comes out of
            // subscribe as OnErrorNotImplementedException carrying the original cause.
            failing.subscribe(new Callback<Object>() {
            });
            fail();
        } catch (OnErrorNotImplementedException e) {
            assertEquals("broken", e.getCause().getMessage());
        }
    }
}
