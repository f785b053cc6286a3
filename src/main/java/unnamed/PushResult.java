package unnamed;

import android.os.Bundle;

/**
 * Where polled push content comes from.
 */
public abstract class PushResult {

    /** One poll's answer: whether the request worked, and the notification it brought, if any. */
    public static class PushResultData {
        public final boolean success;
        public final Bundle data;

        public PushResultData(boolean success, Bundle data) {
            this.success = success;
            this.data = data;
        }
    }
}
