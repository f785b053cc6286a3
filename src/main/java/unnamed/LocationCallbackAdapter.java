/*
 * Extends LocationCallback without overriding any of its methods and is built from a
 * LocationListener.
 */
package unnamed;

import android.location.LocationListener;

import com.google.android.gms.location.LocationCallback;

public class LocationCallbackAdapter extends LocationCallback {

    public LocationCallbackAdapter(LocationListener listener) {
    }
}
