package unnamed;

import android.location.Location;
import android.location.LocationListener;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Hands the last known location, once it is there, to a location listener; no location (null)
 * is not reported.
 */
public class LastLocationListener implements OnSuccessListener<Location> {
    public final LocationListener listener;

    public LastLocationListener(LocationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Location location) {
        if (location != null) {
            listener.onLocationChanged(location);
        }
    }
}
