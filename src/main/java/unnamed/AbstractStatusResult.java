/*
 * Base for pending results tied to ApiHolder.API and a given client; when a result has to be built
 * from a Status, that Status itself is returned.
 */
package unnamed;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;

import com.google.android.gms.common.api.Status;

public abstract class AbstractStatusResult extends ApiPendingResult {
    public AbstractStatusResult(GoogleApiClient client) {
        super(ApiHolder.API, client);
    }

    @Override
    public Result toResult(Status status) {
        return status;
    }
}
