package unnamed;

/**
 * Turns a page's coarse load progress (0 to 100, set into {@link #progress}) into a smooth one on a
 * 0 to 10000 scale. While a load runs, the reported value moves a step of the way towards the
 * page's progress every frame, and creeps on slowly when the page stalls, never reaching the end
 * before {@link #finish()} reports 10000. Reports reach the callback only while {@link #active}.
 */
public class ProgressTracker implements Runnable {

    public interface ProgressCallback {
        void onProgress(int progress);
    }

    public static final int MAX = 10000;
    public static final long FRAME_MS = 50;

    public final ProgressCallback callback;
    /** The page's own progress, 0 to 100. */
    public int progress;
    public boolean active;
    public boolean running;
    /** The last value reported, 0 to 10000. */
    public int reported;

    public ProgressTracker(ProgressCallback callback) {
        this.callback = callback;
    }

    public void start() {
        progress = 0;
        reported = 0;
        active = true;
        if (!running) {
            running = true;
            MainThread.postDelayed(this, FRAME_MS);
        }
        report(0);
    }

    public void finish() {
        if (!running && reported == MAX) {
            return;
        }
        running = false;
        MainThread.mainHandler.removeCallbacks(this);
        report(MAX);
    }

    @Override
    public void run() {
        if (!running) {
            return;
        }
        report(nextValue(reported, progress));
        MainThread.postDelayed(this, FRAME_MS);
    }

    /**
     * A quarter of the way to the page's progress, at least 1/200 of what is left to the end, and
     * never the end itself.
     */
    public static int nextValue(int reported, int pageProgress) {
        int target = Math.max(0, Math.min(100, pageProgress)) * (MAX / 100);
        int step = Math.max((target - reported) / 4, (MAX - reported) / 200);
        return Math.min(MAX - 1, reported + Math.max(step, 0));
    }

    public final void report(int value) {
        reported = value;
        if (active) {
            callback.onProgress(value);
        }
    }
}
