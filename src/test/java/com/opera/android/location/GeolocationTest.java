package com.opera.android.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.opera.android.MainActivityJobTest;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import unnamed.AppContext;

// Geolocation: with the location permission granted, the program's location source takes the
// device's last network location and enqueues the geolocation worker, which looks the country up
// with the device's geocoder and stores it; the location source then gives that country.
// It runs in a sandbox of its own (another instrumentation config): the location source, made once,
// outlives a test in a shared one, with the permission that an earlier test's start found.
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeolocationTest.DeviceGeocoder.class, instrumentedPackages = "com.opera.android.location")
public class GeolocationTest extends MainActivityJobTest {
    /** The device's geocoding service: it places every location in Kenya. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.US);
            address.setCountryCode("KE");
            return Collections.singletonList(address);
        }
    }

    @Test
    public void lastLocationGivesTheCountry() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(-1.29);
        location.setLongitude(36.82);
        shadowOf(context.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);

        // the device's network is up
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);

        startMainActivity();
        WorkInfo.State state = null;
        for (int i = 0; i < 300 && (state == null || !state.isFinished()); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            List<WorkInfo> infos = WorkManager.getInstance(context).getWorkInfosForUniqueWork("GeolocationWorker").get();
            state = infos.isEmpty() ? null : infos.get(0).getState();
        }
        assertEquals(WorkInfo.State.SUCCEEDED, state);
        assertEquals("KE", AppContext.getLocationSource().getCountry());
    }
}
