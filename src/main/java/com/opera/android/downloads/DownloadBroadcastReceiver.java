/*
 * setReceiverEnabled switches the manifest component on or off. onReceive filters on startActions
 * and stops once downloads have started. It then either hands over to Checks.initDownloads when
 * the network state blocks the active download type, or enqueues DownloadBootWorker and updates
 * the paused notification.
 */
package com.opera.android.downloads;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.Collections;
import java.util.Set;

import unnamed.AppContext;
import unnamed.Checks;
import unnamed.ConnectivityMonitor;
import unnamed.DownloadNotifier;

/**
 * Schedules the delayed download start when one of the start actions is received.
 */
public class DownloadBroadcastReceiver extends BroadcastReceiver {
	public static final Set<String> startActions = Collections.singleton(
			"com.opera.android.action.APP_START");

	public static void setReceiverEnabled(boolean enabled) {
		int mode = enabled
				? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
				: PackageManager.COMPONENT_ENABLED_STATE_DISABLED;

		ComponentName cn = new ComponentName(AppContext.context, DownloadBroadcastReceiver.class);

		// DONT_KILL_APP keeps the app process running while the component's enabled state changes.
		AppContext.context.getPackageManager().setComponentEnabledSetting(cn, mode,
				PackageManager.DONT_KILL_APP);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) return;

		// A null action is not in the singleton set, so intents without an action are ignored as
		// well.
		if (!startActions.contains(intent.getAction())) return;

		DownloadManager.ActiveDownloadType startOnce =
				DownloadManager.ActiveDownloadType.WIFI_ONLY;

		// Checked before the active type is loaded, so once downloads have started no stored type
		// or network state is read.
		if (Checks.downloadsStarted)
			return;

		DownloadManager.ActiveDownloadType downloadType =
				DownloadManager.loadActiveType();

		ConnectivityMonitor.DeviceInfo info = AppContext.getConnectivityMonitor().getInfo();
		boolean shouldBlock = false;
		// Cases are the ordinals of the active download type.
		switch (downloadType.ordinal()) {
			case 1:
			case 3:
				shouldBlock = info.isWifiConnected();
				break;
			case 2:
				shouldBlock = info.isRoaming();
				break;
			default:
				shouldBlock = false;
		}

		if (shouldBlock) {
			Checks.initDownloads();
			return;
		}

		// Reached only when nothing blocked; with no active type there is nothing to schedule or
		// notify.
		if (downloadType == DownloadManager.ActiveDownloadType.NONE)
			return;

		// Only WIFI_ONLY makes the worker wait for an unmetered network; every other active type
		// waits for any connection.
		DownloadBootWorker.enqueueBootWork(downloadType == startOnce);

		DownloadNotifier.updatePausedNotification(AppContext.context,
				info.isOnline()
						&& (downloadType == startOnce
						|| downloadType
						== DownloadManager.ActiveDownloadType.NORMAL_AND_WIFI_ONLY)
		);
	}
}
