package unnamed;

import android.os.Bundle;

/**
 * Stand-in for firebase-messaging's notification parameters (the SDK is not on Maven Central): the
 * notification part of a push message, read from the message's extras.
 */
public class PushPayload {
    public final Bundle data;

    public PushPayload(Bundle data) {
        this.data = new Bundle(data);
    }

    /** True when the extras carry the "notification enabled" flag under the new or the old key. */
    public static boolean isNotificationPayload(Bundle data) {
        return "1".equals(data.getString("gcm.n.e")) || "1".equals(data.getString("gcm.notification.e"));
    }
}
