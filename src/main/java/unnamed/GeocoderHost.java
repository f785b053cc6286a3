/*
 * Turns a latitude and longitude into a country code off the main thread and caches it. GeoHandler
 * runs on the looper it is given, takes the coordinates from a message's obj, asks Geocoder for at
 * most one address and posts any country code found to the main looper. There the code is stored
 * under geoCountryCode. The handler holds its host only weakly, so messages are ignored once the
 * host is collected.
 */
package unnamed;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GeocoderHost {
    public HandlerThread handlerThread;
    public Handler handler;

    public static class GeoHandler extends Handler {

        public final WeakReference<GeocoderHost> hostRef;

        public GeoHandler(Looper looper, GeocoderHost geocoderHost) {
            super(looper);
            this.hostRef = new WeakReference<>(geocoderHost);
        }

        public static void cacheCountryCode(String countryCode) {
            String stored = IntentUtil.getGeoCountryCode();
            // Writes only when nothing is stored yet or the value differs; for example, a stored
            // "DE" and a new "DE" skip the write.
            if (TextUtils.isEmpty(stored) || !TextUtils.equals(countryCode, stored)) {
                IntentUtil.putString("geoCountryCode", countryCode);
            }
        }

        @Override
        public void handleMessage(Message message) {
            if (this.hostRef.get() != null) {
                // The message obj must be a double array with latitude at index 0 and longitude at
                // index 1.
                double[] coordinates = (double[]) message.obj;
                double latitude = coordinates[0];
                double longitude = coordinates[1];
                Geocoder geocoder = new Geocoder(AdsSdk.Holder.instance.context, Locale.getDefault());
                // Starting from an empty list means a lookup that throws IOException leaves no
                // address, so nothing is posted.
                List arrayList = new ArrayList();
                try {
                    arrayList = geocoder.getFromLocation(latitude, longitude, 1);
                } catch (IOException e) {
                    // lookup failed; no country code is stored
                }
                // A null or empty result from the geocoder gives a null code, which the check
                // below filters out.
                String countryCode = (arrayList == null || arrayList.isEmpty()) ? null : ((Address) arrayList.get(0)).getCountryCode();
                if (!TextUtils.isEmpty(countryCode)) {
                    new Handler(Looper.getMainLooper()).post(() -> cacheCountryCode(countryCode));
                }
            }
        }
    }
}
