package unnamed;

/**
 * Callbacks for fetching a bid tied to a login provider.
 */
public interface BidProvider {

    interface ErrorCallback {
        void onError(LoginProvider loginProvider, Throwable th);
    }

    interface ResultCallback {
        void onResult(LoginProvider loginProvider, String str);
    }

    /**
     * Facebook is the only provider.
     */
    enum LoginProvider {
        Facebook;

        LoginProvider() {
        }
    }
}
