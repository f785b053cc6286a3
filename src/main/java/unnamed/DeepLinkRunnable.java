package unnamed;

/**
 * Runs a deep link's push action once the app is active, the way IntentRouter runs push actions.
 */
public class DeepLinkRunnable implements Runnable {
    public final UrlActionCallback callback;
    public final PushAction action;

    public DeepLinkRunnable(UrlActionCallback callback, PushAction action) {
        this.callback = callback;
        this.action = action;
    }

    @Override
    public void run() {
        if (action.isDismissible()) {
            action.isExpired();
        }
    }
}
