package unnamed;

import android.os.DeadObjectException;

/**
 * Client whose getApiClient may throw DeadObjectException, which callers must handle.
 */
public interface AuthClient2 extends GoogleApi.Client {
    AuthService getApiClient() throws DeadObjectException;
}
