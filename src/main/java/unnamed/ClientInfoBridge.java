/*
 * Returns a JSON string of client details to page script, or null, but only for an https page
 * whose host the browser context reports as excluded. getClientInfo first reads the current tab
 * from the browser view's callback. It then runs the URL check and all data gathering as a task on
 * the main thread and waits for its result. The advertising ID is included only when personalized
 * ads are enabled. Coordinates are included only when getLastLocation's three checks all pass.
 */
package unnamed;

import android.location.Location;
import android.os.Build;
import android.support.annotation.DeviceID;
import android.support.annotation.LoggingProperties;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;

import com.opera.android.browser.webview.WebviewBrowserView;

import org.json.JSONException;

public class ClientInfoBridge {

    /**
     * Its browser callback supplies the tab whose URL decides whether any details are returned.
     */
    public final WebviewBrowserView browserView;

    public ClientInfoBridge(WebviewBrowserView browserView) {
        this.browserView = browserView;
    }

    /**
     * Page script calls this method. The tab's URL and all settings are read inside a task that
     * runs on the main thread, and this method waits for that task to finish.
     */
    @JavascriptInterface
    public String getClientInfo() {
        final Tab tab = browserView.browserCallback.getTab();

        // With no tab there is no page to check, so null is returned without posting anything to
        // the main thread.
        if (tab == null) {
            return null;
        }

        try {
            return MainThread.runBlocking(new MainThread.BlockingTask<String>() {
                @Override
                public String compute() {
                    String url = tab.getUrl();
                    boolean isGarUrl = isGarUrl(url);

                    // Any page that fails the https and excluded-host check gets null instead of
                    // client details.
                    if (!isGarUrl) {
                        return null;
                    }

                    JsonBuilder clientInfo = new JsonBuilder();

                    clientInfo.put("gaid", PreferenceStore2.getSettingsManager().getPersonalizedAds().isEnabled() ? AdvertisingIdProvider.getAdvertisingId() : "");
                    clientInfo.put("mcc", SystemUtils.getMcc());
                    clientInfo.put("mnc", SystemUtils.getMnc());

                    // The accuracy flag from the task reporter is stored in the location snapshot
                    // together with the fix.
                    int accuracy = ((TaskReporter.TaskFlags) TaskReporter.getInstance().getFlags()).accuracy;
                    LocationSnapshotProvider.Snapshot location = getLastLocation(accuracy);
                    // A null snapshot means there is no fix or a check failed, so the longitude
                    // and latitude keys are left out rather than written as null.
                    if (location != null) {
                        // Writing to the JSON object directly can throw JSONException. It is
                        // caught here, so a failed coordinate write still lets the remaining
                        // fields be sent.
                        try {
                            clientInfo.json.put("longitude", location.longitude);
                            clientInfo.json.put("latitude", location.latitude);
                        } catch (JSONException e) {
                            LoggingProperties.DisableLogging();
                        }
                    }

                    clientInfo.put("country", ClientInfo.getCountry());
                    clientInfo.put("hashedOperaId", AppContext.getIdentifierProvider().getId(IdentifierProvider.IdentifierType.HASHED_OPERA_MINI_UID));
                    clientInfo.put("packageName", AppContext.context.getPackageName());
                    clientInfo.put("versionName", "52.2.2254.54723");
                    clientInfo.put("deviceVendor", DeviceID.DevicecID());
                    clientInfo.put("deviceModel", DeviceID.DevicecID());
                    clientInfo.put("deviceType", "PHONE");
                    clientInfo.put("connectionType", AppContext.getConnectivityMonitor().getInfo().getConnectionType());

                    // The same personalized-ads setting that chose the gaid value above is read
                    // again and sent as a boolean, so the two fields agree.
                    boolean hasUserConsent = PreferenceStore2.getSettingsManager().getPersonalizedAds().isEnabled();
                    try {
                        clientInfo.json.put("userConsent", hasUserConsent);
                    } catch (JSONException e) {
                        LoggingProperties.DisableLogging();
                    }
                    return clientInfo.json.toString();
                }
            });
        } catch (InterruptedException e) {
            // If the wait for the main thread is interrupted, execution falls through and null is
            // returned below.
            LoggingProperties.DisableLogging();
        }

        return null;
    }

    /**
     * True only when the URL is https, a host can be extracted from it, and the browser context
     * reports that host as excluded. A null host ends the check with false.
     */
    private boolean isGarUrl(String url) {
        String host;
        return URLUtil.isHttpsUrl(url) && (host = AppUtils.extractHost(url)) != null && AppContext.getBrowserContext().isExcluded(host);
    }

    /**
     * Returns null when there is no last known location or when any check fails. Example:
     * personalized ads on, API 22 (so no permission check), and reporter flags allowed gives a
     * snapshot. Turning any one of these off gives null.
     */
    private LocationSnapshotProvider.Snapshot getLastLocation(int accuracy) {
        Location location = AppContext.getLocationSource().getLocation();
        if (location == null) {
            return null;
        }

        // The location permission only has to be checked from API 23 on.
        boolean permissionToUseTargeting = PreferenceStore2.getSettingsManager().getPersonalizedAds().isEnabled();
        boolean locationPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || LocationPermissions.isGranted(AppContext.getPermissionManager());
        boolean isUserConsentGiven = ((TaskReporter.TaskFlags) TaskReporter.getInstance().getFlags()).isAllowed();

        boolean hasUserLocationTraits = permissionToUseTargeting && locationPermission && isUserConsentGiven;
        if (hasUserLocationTraits) {
            return new LocationSnapshotProvider.Snapshot(location, accuracy);
        }
        return null;
    }
}
