/*
 * Runnable that passes a stored access-token result to the listener's handleResult when run, so
 * the callback can be posted to execute later.
 */
package unnamed;

import com.facebook.AccessToken;

public class TokenResultTask implements Runnable {
    public final AccessToken.b result;
    public final AccessTokenListener listener;

    public TokenResultTask(AccessTokenListener accessTokenListener, AccessToken.b result) {
        this.listener = accessTokenListener;
        this.result = result;
    }

    @Override
    public void run() {
        this.listener.handleResult(this.result);
    }
}
