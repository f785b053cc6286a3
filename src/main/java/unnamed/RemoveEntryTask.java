/*
 * When run, removes index from owner.pendingPushRequests while holding owner's monitor.
 */
package unnamed;

public class RemoveEntryTask extends NamedRunnable {
    public final CommandHandler owner;
    public final int index;
    public final StreamCallback callback;

    public RemoveEntryTask(CommandHandler owner, String name, Object[] args, int index, StreamCallback callback) {
        super(name, args);
        this.owner = owner;
        this.index = index;
        this.callback = callback;
    }

    @Override
    public void execute() {
        CommandHandler owner = this.owner;
        // getClass on pushObserver throws NullPointerException if it is null, before the lock is
        // taken.
        owner.pushObserver.getClass();
        synchronized (owner) {
            this.owner.pendingPushRequests.remove(this.index);
        }
    }
}
