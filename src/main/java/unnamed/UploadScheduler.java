package unnamed;

import android.os.Handler;

/**
 * Schedules one kind of upload of the news feed event log by posting {@link #messageWhat} to the
 * logger's handler: after {@link #interval} normally, at once when asked to, and after
 * {@link #retryInterval} when an upload failed. It can be paused while the app is in the
 * background; {@link #lastFlushTime} is when the last upload was sent.
 */
public class UploadScheduler {
    public final String name;
    public final int messageWhat;
    public final long interval;
    public final long retryInterval;
    public final long timeout;
    public final Handler handler;
    /** Whether a new run is scheduled after each successful upload. */
    public final boolean repeating;
    public long lastFlushTime;
    public long lastRun;
    public long nextRun;
    public boolean paused;

    public UploadScheduler(String name, int messageWhat, long interval, long retryInterval,
                           long timeout, Handler handler, boolean repeating) {
        this.name = name;
        this.messageWhat = messageWhat;
        this.interval = interval;
        this.retryInterval = retryInterval;
        this.timeout = timeout;
        this.handler = handler;
        this.repeating = repeating;
    }

    /**
     * Posts the upload message: at once when {@code now}, else after the interval unless a run is
     * already pending. Nothing is posted while paused.
     */
    public void schedule(boolean now) {
        if (paused) {
            return;
        }
        if (now) {
            handler.removeMessages(messageWhat);
            handler.sendEmptyMessage(messageWhat);
        } else if (!handler.hasMessages(messageWhat)) {
            handler.sendEmptyMessageDelayed(messageWhat, interval);
        }
    }

    /** Drops the pending run: there is nothing to upload. */
    public void reset() {
        handler.removeMessages(messageWhat);
    }

    public void pause() {
        paused = true;
        handler.removeMessages(messageWhat);
    }

    public void resume() {
        paused = false;
        schedule(false);
    }

    /**
     * Sends the upload now and records the time; without {@code force} it does so only when no
     * run is pending.
     */
    public void flush(boolean force) {
        if (!force && handler.hasMessages(messageWhat)) {
            return;
        }
        lastFlushTime = System.currentTimeMillis();
        handler.removeMessages(messageWhat);
        handler.sendEmptyMessage(messageWhat);
    }

    /** The upload went through: the next run follows after the interval when repeating. */
    public void onCompleted() {
        if (repeating) {
            schedule(false);
        }
    }

    /** The upload failed: it is tried again after the retry interval. */
    public void onFailed() {
        if (paused) {
            return;
        }
        handler.removeMessages(messageWhat);
        handler.sendEmptyMessageDelayed(messageWhat, retryInterval);
    }
}
