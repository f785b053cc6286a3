/*
 * Reduces the location-sharing setup to one FiveStepLevel and posts it on the EventBus as a
 * LocationSharingEvent, each call to report() working out a fresh value. The checks go in order:
 * photo stream off gives HIGH, location sharing or its permission missing gives MEDIUM, otherwise
 * the GPS and network providers decide between LOWEST (either one on) and LOW (both off).
 */
package com.opera.android.location;

import android.content.Context;
import android.location.LocationManager;

import unnamed.AppContext;
import unnamed.EventBus;
import unnamed.FiveStepLevel;
import unnamed.LocationPermissions;
import unnamed.MiniSettingsChannel;
import unnamed.PreferenceStore2;

public class LocationMetricsReporter {

	public Context context;

	public LocationMetricsReporter(Context context) {
		this.context = context;
	}

	public void report() {
		boolean isPhotoStreamEnabled =
				((MiniSettingsChannel.Settings2) MiniSettingsChannel.getInstance().getValue()).isEnabled();
		// Sharing counts as on only when the stored preference is set and the permission is
		// granted; either one alone counts as off.
		boolean isLocationSharingEnabled =
				PreferenceStore2.getInstance().isLocationSharingEnabled()
						&& LocationPermissions.isGranted(AppContext.getPermissionManager());
		boolean isLocationProviderEnabled = false;

		FiveStepLevel locationSharingState;
		if (!isPhotoStreamEnabled) {
			locationSharingState = FiveStepLevel.HIGH;
		} else if (!isLocationSharingEnabled) {
			locationSharingState = FiveStepLevel.MEDIUM;
		} else {
			LocationManager locationManager =
					(LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			boolean gpsEnabled = false;
			boolean networkEnabled = false;
			if (locationManager != null) {
				// A throwing provider query counts as disabled, as does a null LocationManager, so
				// the result drops to LOW instead of ending the report.
				try {
					gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
				} catch (Exception ex) {
					// Ignore
				}
				try {
					networkEnabled =
							locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
				} catch (Exception ex) {
					// Ignore
				}
			}
			isLocationProviderEnabled = gpsEnabled || networkEnabled;
			if (isLocationProviderEnabled) {
				locationSharingState = FiveStepLevel.LOWEST;
			} else {
				locationSharingState = FiveStepLevel.LOW;
			}
		}

		EventBus.post(new LocationSharingEvent(locationSharingState));
	}

	public static class LocationSharingEvent {

		public final FiveStepLevel sharingState;

		private LocationSharingEvent(FiveStepLevel sharingState) {
			this.sharingState = sharingState;
		}
	}
}
