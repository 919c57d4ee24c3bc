/*
 * Checks that a change sent through the Notify singleton from a background thread reaches an
 * observer only for the event type it registered with on the EventSubject singleton. The change
 * must arrive only once the main looper runs, and on that looper's thread.
 */
package fenrolix.com.taxilibrary.observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import fenrolix.com.taxilibrary.observer.impl.EventObserver;
import fenrolix.com.taxilibrary.observer.impl.EventSubject;

@RunWith(RobolectricTestRunner.class)
public class NotifyTest {

    @Test
    public void notifyReachesTheObserverOfThatTypeOnTheMainLooper() throws Exception {
        // Both lists are filled inside onChange and read after idle(), so each delivery adds one
        // entry to each list at the same index.
        final List<String> events = new ArrayList<>();
        final List<Thread> threads = new ArrayList<>();
        EventObserver observer = new EventObserver() {
            @Override
            public void onChange(String eventType, byte[] info) {
                events.add(eventType + ":" + new String(info));
                threads.add(Thread.currentThread());
            }
        };
        EventSubject.getInstance().registerObserver(observer, "SYSTEM_LOGING_SUCCESS");
        try {
            Thread sender = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The observer is not registered for this type, so the single event asserted
                    // below also shows that this change is never delivered to it.
                    Notify.getInstance().notifyChange("SYSTEM_LOGOUT", "x".getBytes());
                    Notify.getInstance().notifyChange("SYSTEM_LOGING_SUCCESS", "u1".getBytes());
                }
            });
            sender.start();
            sender.join();
            // The sender has finished, yet nothing has arrived. Delivery has to be posted to the
            // main looper rather than run on the sender's thread, and Robolectric does not run
            // that looper until the test lets it.
            assertTrue(events.isEmpty());

            // idle() runs every task already posted to the main looper, and the delivery is one of
            // them.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, events.size());
            assertEquals("SYSTEM_LOGING_SUCCESS:u1", events.get(0));
            assertSame(Looper.getMainLooper().getThread(), threads.get(0));
        } finally {
            // The subject is a singleton that outlives this test, so the observer is removed even
            // when an assertion fails.
            EventSubject.getInstance().removeObserver(observer);
        }
    }
}
