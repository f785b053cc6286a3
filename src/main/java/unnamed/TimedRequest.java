/*
 * Adds stopwatch timing to a task. Flag 4096 marks it running, startedAt holds the elapsedRealtime
 * of the current start, and accumulatedTime sums the finished intervals. A startedAt of 0 means no
 * interval is open.
 */
package unnamed;

import android.os.SystemClock;

public class TimedRequest<T> extends TaskBase<T> implements TaskBase.Resettable {

    public long startedAt;
    public long accumulatedTime = 0;

    public TimedRequest(int key, String name, T segmentationProvider)
    {
        super(key, name, segmentationProvider);
    }

    @Override
    public void reset()
    {
        // Clears the flag, the total and startedAt.
        clearFlag(4096);
        accumulatedTime = 0;
        startedAt = 0;
    }

    public long getElapsedTime()
    {
        // E.g. with 300 ms accumulated, a start at 1000 and now at 1500, the result is 300 + 500 =
        // 800.
        if (startedAt == 0) return accumulatedTime;
        else return accumulatedTime + (SystemClock.elapsedRealtime() - startedAt);
    }

    public boolean isRunning()
    {
        return super.hasFlag(4096);
    }

    public boolean start()
    {
        boolean alreadyRunning = hasFlag(4096);
        if (!alreadyRunning) {
            setFlag(4096);
            startedAt = SystemClock.elapsedRealtime();
            return true;
        }
        return false;
    }

    public boolean stop()
    {
        // Never started, nothing to stop.
        if (startedAt == 0) return false;
        if (hasFlag(4096)) {
            clearFlag(4096);
            // Only a running timer adds its interval, e.g. started at 1000 and stopped at 1600
            // adds 600; startedAt is cleared either way.
            accumulatedTime += SystemClock.elapsedRealtime() - startedAt;
        }
        startedAt = 0;
        return true;
    }
}
