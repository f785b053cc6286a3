/*
 * Checked exception that wraps a Play services Status and builds its message from the status code
 * and message.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public class ApiException2 extends Exception {
    @Deprecated
    public final Status status;

    public ApiException2(Status status) {
        super(buildMessage(status));
        this.status = status;
    }

    private static String buildMessage(Status status) {
        int statusCode = status.getStatusCode();
        String statusMessage = status.getStatusMessage();
        String message = statusMessage == null ? "" : statusMessage;
        // Code 7 with message "Timeout" gives "7: Timeout"; a null message gives "7: " with
        // nothing after the separator.
        return (new StringBuilder(13 + String.valueOf(message).length())).append(statusCode).append(": ").append(message).toString();
    }
}
