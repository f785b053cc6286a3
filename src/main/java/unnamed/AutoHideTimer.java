/*
 * Calls a listener's onRepeat at a fixed interval, 33 ms by default, through a runnable that
 * reposts itself to a Handler while running is true. start builds a background HandlerThread only
 * if useBackgroundThread was set before the call. stop quits that thread and removes pending
 * posts.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

public class AutoHideTimer {

    public Handler handler;
    public HandlerThread handlerThread;
    public volatile boolean running;
    public int intervalMs;
    public boolean useBackgroundThread;
    public RepeatListener listener;
    public RepeatRunnable repeatTask;

    public AutoHideTimer() {
        running = false;
        intervalMs = 33;
        useBackgroundThread = false;
        repeatTask = new RepeatRunnable();
        // Handler() with no looper binds to the constructing thread's looper, so the timer must be
        // created on a thread that has one.
        handler = new Handler();
    }

    public void start() {
        if (!running) {
            running = true;
            if (useBackgroundThread) {
                handlerThread = new HandlerThread("ExoMedia_Repeater_HandlerThread");
                handlerThread.start();
                handler = new Handler(handlerThread.getLooper());
            }
            handler.postDelayed(repeatTask, intervalMs);
        }
    }

    public void stop() {
        if (handlerThread != null) {
            handlerThread.quit();
        }
        handler.removeCallbacks(repeatTask);
        running = false;
    }

    public class RepeatRunnable implements Runnable {
        @Override
        public void run() {
            if (listener != null) {
                listener.onRepeat();
            }
            // Once stop has cleared the flag, a tick that is already executing does not repost, so
            // ticking ends.
            if (running) {
                handler.postDelayed(repeatTask, intervalMs);
            }
        }
    }

    public interface RepeatListener {
        public void onRepeat();
    }

}
