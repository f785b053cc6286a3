package unnamed;

/**
 * A callback class that listens to user id resolution.
 */
public class LoadCallback7 implements DeviceIdRequest.Callback {

    /**
     * Shared state whose pendingCall names the one lookup whose result is still wanted.
     */
    public final NewsFeedLoader2.NewsFeedCallback callbackHolder;

    /** The lookup this listener belongs to. */
    public final DeviceIdRequest source;

    /** The request the user id is resolved for. */
    public final CallbackHandler request;

    public LoadCallback7(NewsFeedLoader2.NewsFeedCallback callbackHolder, DeviceIdRequest source, CallbackHandler request) {
        this.callbackHolder = callbackHolder;
        this.source = source;
        this.request = request;
    }

    @Override
    public void onResult(String userId) {
        // Results from superseded or cleared lookups are ignored.
        if (callbackHolder.pendingCall != source) {
            return;
        }
        // Cleared first so a repeated result from the same lookup is ignored.
        callbackHolder.pendingCall = null;
        // A null id is reported as null to the callback, unless it was cancelled.
        if (userId != null) {
            callbackHolder.storeUserId(request, userId, true);
            callbackHolder.onUidResolved(request, userId);
        } else if (!callbackHolder.cancelled) {
            ((DataSource3.ResultListener) callbackHolder.callback).onResult(null);
        }
    }
}
