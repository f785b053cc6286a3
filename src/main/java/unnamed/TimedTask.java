/*
 * Base callback for timed work. Start and pause default to no-ops, while finish and progress must
 * be implemented.
 */
package unnamed;

public abstract class TimedTask {
    public TimedTask(TaskTimer timer) {
    }

    public void onStart() {
    }

    public abstract void onFinish();

    public abstract void onProgress(long j);

    public void onPause() {
    }
}
