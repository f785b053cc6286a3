/*
 * Background work that turns a latitude and longitude from the work input into a country code with
 * the platform Geocoder and, on success, stores that code with the current time in the app's
 * shared preferences. No address, an empty code or a geocoder I/O error each end in a failure
 * result and leave the stored values untouched.
 */
package com.opera.android.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.opera.android.loc.Localize;

import java.io.IOException;
import java.util.List;

import unnamed.AppContext;
import unnamed.DiscoverSettingsKey;

public class GeolocationWorker extends Worker {

    public GeolocationWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @Override
    public Result doWork() {
        double latitude;
        // A key that is absent or holds a non-Double value falls back to 0.0, so the lookup still
        // runs, on the point 0.0, 0.0 in that case.
        Object latitudeObject = getInputData().getKeyValueMap().get("latitude");

        if (latitudeObject instanceof Double) {
            latitude = (double) latitudeObject;
        } else {
            latitude = 0.0;
        }

        double longitude;
        Object longitudeObject = getInputData().getKeyValueMap().get("longitude");

        if (longitudeObject instanceof Double) {
            longitude = (double) longitudeObject;
        } else {
            longitude = 0.0;
        }

        Geocoder geocoder = new Geocoder(getApplicationContext(), Localize.getDefaultLocale());
        String locationCountry = null;
        try {
            // Only the first match is requested; a null or empty list leaves the country null.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                locationCountry = addresses.get(0).getCountryCode();
                if (TextUtils.isEmpty(locationCountry)) {
                    locationCountry = null;
                }
            }
        } catch (IOException e1) {
        }
        if (locationCountry == null) {
            return new Result.Failure();
        } else {
            // The time is stored next to the country as epoch milliseconds; apply() commits the
            // edit asynchronously.
            AppContext.context.getSharedPreferences(DiscoverSettingsKey.SYSTEM_UTILS.prefName, Context.MODE_PRIVATE)
                    .edit()
                    .putString("location_country", locationCountry)
                    .putLong("location_country_timestamp", System.currentTimeMillis())
                    .apply();
            return new Result.Success();
        }
    }
}
