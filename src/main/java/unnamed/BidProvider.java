/*
 * Callbacks that report either a token or an error for a login provider; Facebook is the only
 * provider.
 */
package unnamed;

public interface BidProvider {

    interface ErrorCallback {
        void onError(LoginProvider loginProvider, Throwable error);
    }

    interface ResultCallback {
        void onResult(LoginProvider loginProvider, String token);
    }

    enum LoginProvider {
        Facebook;

        LoginProvider() {
        }
    }
}
