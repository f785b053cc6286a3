package unnamed;

/**
 * A Runnable whose work is written in execute(); run() just calls it.
 */
public abstract class WrappedRunnable implements Runnable {
    public abstract void execute();

    @Override
    public final void run() {
        execute();
    }
}
