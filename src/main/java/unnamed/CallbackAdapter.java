package unnamed;

public class CallbackAdapter implements ResponseCallback {

    public final SelectionListener owner;

    public CallbackAdapter(SelectionListener owner) {
        this.owner = owner;
    }

    /**
     * The message is ignored; an error is passed on as not successful, cancelled or not.
     */
    @Override
    public void onError(boolean cancelled, String message) {
        owner.onStateChanged(cancelled, false);
    }

    @Override
    public void onSuccess() {
        owner.onStateChanged(false, true);
    }
}
