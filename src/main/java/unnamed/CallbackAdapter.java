package unnamed;

public class CallbackAdapter implements ResponseCallback {

    public final SelectionListener owner;

    public CallbackAdapter(SelectionListener owner) {
        this.owner = owner;
    }

    /**
     * The string argument is ignored; only the success flag is passed on, with cancelled set to
     * false.
     */
    @Override
    public void onFinished(boolean operationSuccessful, String str) {
        owner.onStateChanged(false, operationSuccessful);
    }

    @Override
    public void onCancelled() {
        // A cancellation is always reported as not successful.
        owner.onStateChanged(true, false);
    }
}
