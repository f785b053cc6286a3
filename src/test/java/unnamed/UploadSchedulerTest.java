/*
 * Checks UploadScheduler's timing on the main looper, whose clock Robolectric advances only when
 * the test idles it. Each send arrives as a message on the test Handler, and its what value is
 * recorded in sent. The tests show three things. Repeated schedule(false) calls post one delayed
 * send. Pausing holds back even an immediate request until resume. Flush sends at once, sets
 * lastFlushTime and leaves no delayed send behind.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UploadSchedulerTest {
    private final List<Integer> sent = new ArrayList<>();
    /**
     * Tying the handler to the main looper lets ShadowLooper.idleMainLooper decide when the
     * scheduler's messages are handled.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            sent.add(msg.what);
        }
    };

    private UploadScheduler scheduler() {
        // The one-minute value here matches the 60 seconds the first test waits before its single
        // send appears.
        return new UploadScheduler("EVENTS", 1, TimeUnit.MINUTES.toMillis(1),
                TimeUnit.MINUTES.toMillis(5), TimeUnit.SECONDS.toMillis(30), handler, false);
    }

    @Test
    public void delayedRunIsPostedOnceAndFiresAfterTheInterval() {
        UploadScheduler s = scheduler();
        s.schedule(false);
        s.schedule(false);
        // Fifty-nine seconds is just short of the delay, so nothing may fire. The next second
        // reaches it, and a single message shows that the second schedule(false) added no second
        // send.
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertTrue(sent.isEmpty());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, sent.size());
    }

    @Test
    public void pausedSchedulerPostsNothingUntilResumed() {
        UploadScheduler s = scheduler();
        s.schedule(false);
        s.pause();
        s.schedule(true);
        // Two minutes would cover the delay, but the paused scheduler sends nothing, not even the
        // immediate request.
        ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES);
        assertTrue(sent.isEmpty());
        s.resume();
        // After resume, one minute of idling is enough for the held work to go out, and it goes
        // out only once.
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        assertEquals(1, sent.size());
    }

    @Test
    public void flushSendsAtOnceAndRecordsTheTime() {
        UploadScheduler s = scheduler();
        s.schedule(false);
        // Before any flush, lastFlushTime is not positive, so the later positive value must come
        // from flush.
        assertFalse(s.lastFlushTime > 0);
        s.flush(true);
        ShadowLooper.idleMainLooper();
        assertEquals(1, sent.size());
        assertTrue(s.lastFlushTime > 0);
        // Idling past the one-minute delay proves that the earlier schedule(false) no longer sends
        // after the flush.
        ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES);
        assertEquals(1, sent.size());
    }
}
