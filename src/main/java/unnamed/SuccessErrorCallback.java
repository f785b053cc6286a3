/*
 * Callback with a no-argument success and an exception-carrying error.
 */
package unnamed;

public interface SuccessErrorCallback {

    void onSuccess();

    void onError(Exception exception);
}
