/*
 * Adapts a CallbackTarget call into a Runnable: each run passes the stored argument to
 * target.onCallback.
 */
package unnamed;

public final class CallbackRunnable implements Runnable {

    public final CallbackTarget target;
    public final String argument;

    public CallbackRunnable(CallbackTarget target, String argument) {
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        target.onCallback(argument);
    }
}
