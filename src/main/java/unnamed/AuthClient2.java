/*
 * Api client that hands out its AuthService; getting it may throw DeadObjectException.
 */
package unnamed;

import com.google.android.gms.common.api.Api;

import android.os.DeadObjectException;

public interface AuthClient2 extends Api.Client {
    AuthService getApiClient() throws DeadObjectException;
}
