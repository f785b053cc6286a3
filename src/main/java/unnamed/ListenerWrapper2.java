/*
 * Adapts an ApiManager.ApiRequestInfo to the ServiceClient sign-out callbacks by holding it.
 */
package unnamed;

public final class ListenerWrapper2 implements ServiceClient.SignOutCallbacks {
    public final ApiManager.ApiRequestInfo listener;

    public ListenerWrapper2(ApiManager.ApiRequestInfo listener) {
        this.listener = listener;
    }
}
