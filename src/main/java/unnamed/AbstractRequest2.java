/*
 * Base for pending API requests whose results extend Result, tied to the shared client key and the
 * given GoogleApiClient.
 */
package unnamed;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;

public abstract class AbstractRequest2<R extends Result>
        extends ApiPendingResult<R, ApiClient> {

    public AbstractRequest2(GoogleApiClient connectionCallbacks) {
        super(ClientKeys.CLIENT_KEY, connectionCallbacks);
    }
}
