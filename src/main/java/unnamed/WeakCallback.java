package unnamed;

import java.lang.ref.WeakReference;

/**
 * Calls back into its owner only while the owner has not been garbage collected.
 */
public final class WeakCallback extends CallbackTask {
    /**
     * Holding the owner weakly lets it be collected while this task is still queued.
     */
    public WeakReference<CallbackOwner> target;

    public WeakCallback(CallbackOwner owner) {
        this.target = new WeakReference<>(owner);
    }

    @Override
    public final void run() {
        CallbackOwner owner = this.target.get();
        // A collected owner makes the run a silent no-op.
        if (owner != null) {
            CallbackOwner.onCallback(owner);
        }
    }
}
