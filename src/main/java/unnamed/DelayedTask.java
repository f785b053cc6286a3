/*
 * Base for runnables that carry a delay in milliseconds and a Stepper action. Subclasses supply
 * run.
 */
package unnamed;

public abstract class DelayedTask implements Runnable {
    public Stepper action;
    public long delayMillis;

    public DelayedTask() {
        // The no-argument form means no delay, with the shared DefaultTaskCallback2 instance as
        // the action.
        DefaultTaskCallback2 defaultTaskCallback2 = DefaultTaskCallback2.INSTANCE;
        this.delayMillis = 0L;
        this.action = defaultTaskCallback2;
    }

    public DelayedTask(long delayMillis, Stepper stepper) {
        this.delayMillis = delayMillis;
        this.action = stepper;
    }
}
