package unnamed;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;

/** Asks whether Google Play services are usable on the device. */
public final class PlayServicesChecker {
    private PlayServicesChecker() {
    }

    /** 0 (ConnectionResult.SUCCESS) when usable, else the reason why not. */
    public static int checkAvailability(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
    }
}
