/*
 * Adapts a completion callback to a request: each onComplete calls the request's finish, whatever
 * operation completed.
 */
package unnamed;

public final class ActionListenerAdapter implements CompletionListener {
    public final ServiceBinding.Request listener;

    public ActionListenerAdapter(ServiceBinding.Request request) {
        this.listener = request;
    }

    @Override
    public final void onComplete(AsyncOperation operation) {
        this.listener.finish();
    }
}
