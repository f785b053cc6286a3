/*
 * Dispatches one measurement event for one app id. It first makes sure the manager is initialized.
 * It then loads the stored app info and checks the app version. If the event is not dropped, it is
 * sent to the manager with a zzn parcel filled from the stored app metadata. Events are dropped
 * when there is no app info, when the version name is empty, or when the version check returns
 * false.
 */
package unnamed;

import android.text.TextUtils;

import com.google.android.gms.measurement.internal.zzar;
import com.google.android.gms.measurement.internal.zzn;

public final class AppEventRunnable implements Runnable {
    public final String appId;
    public final zzar event;
    public final MeasurementService service;

    public AppEventRunnable(MeasurementService service, zzar event, String appId) {

        this.service = service;
        this.event = event;
        this.appId = appId;
    }

    @Override
    public final void run() {
        MeasurementService measurementService = this.service;
        zzar eventParcel = this.event;
        // This runs before getStore is read, so the lookup happens on an initialized manager.
        measurementService.manager.ensureInitialized();
        MeasurementManager measurementManager = measurementService.manager;
        String appId = this.appId;
        AppInfo appInfo = measurementManager.getStore().getAppInfo(appId);
        // A missing record or an empty version name falls through to the noData log, and the event
        // is dropped.
        if (appInfo != null && !TextUtils.isEmpty(appInfo.getVersionName())) {

            Boolean versionMatches = measurementManager.checkAppVersion(appInfo);
            // The check has three outcomes: false drops the event, null means the package was not
            // found but the event is still sent, and true sends it without logging.
            if (versionMatches != null) {
                if (!versionMatches) {
                    measurementManager.context.getLogger().mismatch.log("App version does not match; dropping event. appId", LogHelper.sanitize(appId));
                    return;
                }
            } else {
                // An event whose name field a equals "_ui" skips the unknown-package warning but
                // is still dispatched.
                if (!"_ui".equals(eventParcel.a)) {
                    measurementManager.context.getLogger().unknownPackage.log("Could not find package. appId", LogHelper.sanitize(appId));
                }

            }
            // The last two arguments are gated. The token is passed only when ExperimentFlags and
            // SEND_PACKAGE_DATA for this app id are both on, otherwise null. The provider value is
            // passed only when AppStateSupplier and ENABLE_SDK are both on, otherwise an empty
            // string.
            measurementManager.dispatchEvent(eventParcel, new zzn(appId, appInfo.getName(), appInfo.getVersionName(), appInfo.getInstallTime(), appInfo.getInstallerPackage(), appInfo.getLastDataTimestamp(), appInfo.getLastTimestamp(), (String) null, appInfo.isDebugEnabled(), false, appInfo.getAppStoreId(), appInfo.getUpdateTime(), 0L, 0, appInfo.isEnabled(), appInfo.isSideloaded(), false, appInfo.getFirebaseId(), appInfo.getAnalyticsEnabled(), appInfo.getLastTimestampTwo(), appInfo.getList(), ExperimentFlags.isEnabled() && measurementManager.context.config.isEnabled(appInfo.getId(), Flags.SEND_PACKAGE_DATA) ? appInfo.getToken() : null, AppStateSupplier.isEnabled() && measurementManager.context.config.isEnabled(Flags.ENABLE_SDK) ? measurementManager.getProvider(appId).getValue() : ""));
            return;

        }
        measurementManager.context.getLogger().noData.log("No app data available; dropping event", appId);
    }
}
