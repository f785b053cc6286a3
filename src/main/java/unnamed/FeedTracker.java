package unnamed;

import android.os.SystemClock;

/**
 * Times how long the news settings screens are shown: resume starts the clock, pause adds the
 * time since to timeShown.
 */
public class FeedTracker {
    public long resumedAt = -1;
    public long timeShown;

    public void resume() {
        if (resumedAt < 0) {
            resumedAt = SystemClock.elapsedRealtime();
        }
    }

    public void pause() {
        if (resumedAt >= 0) {
            timeShown += SystemClock.elapsedRealtime() - resumedAt;
            resumedAt = -1;
        }
    }
}
