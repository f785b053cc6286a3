package unnamed;

/**
 * One step of binder work, posted to a service connection's handler thread. run() performs the
 * step; the listener handed in by the subclass is kept as the task's source.
 */
public abstract class ServiceStepTask implements Runnable {

    public final TransferListener source;

    public ServiceStepTask() {
        this(null);
    }

    public ServiceStepTask(TransferListener source) {
        this.source = source;
    }

    /** The work of this step. */
    public abstract void execute();

    @Override
    public final void run() {
        execute();
    }
}
