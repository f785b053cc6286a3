package unnamed;

/**
 * Task that delivers a {@code null} result to the owner's callback.
 */
public final class ReleaseAction extends BaseTask {

    public final ActionHost owner;

    /**
     * @param owner the client which created this task.
     */
    public ReleaseAction(ActionHost owner, GmsCallbacks callbacks) {
        super(callbacks);
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Always delivers null to the owner's client callback.
        owner.client.callback.deliver(null);
    }
}
