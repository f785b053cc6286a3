package unnamed;

import android.util.Log;

import com.google.android.gms.common.GoogleApiAvailability;

/** Deals with Play services being unusable: push messages stay off, and the reason is logged. */
public final class PlayServicesErrorHandler {
    public static final String TAG = "PlayServices";

    private PlayServicesErrorHandler() {
    }

    public static void handleError(int status) {
        Log.w(TAG, "Play services unavailable: "
                + GoogleApiAvailability.getInstance().getErrorString(status));
    }
}
