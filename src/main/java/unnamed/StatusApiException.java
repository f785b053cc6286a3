package unnamed;

import com.google.android.gms.common.api.Status;

/**
 * An API exception built from a Status, which is passed straight to the parent.
 */
public class StatusApiException extends ApiException2 {
    public StatusApiException(Status status) {
        super(status);
    }
}
