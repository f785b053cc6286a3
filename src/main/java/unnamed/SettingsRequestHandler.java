/*
 * Acts on a settings request according to its type and builds the data sent with a fetch. A "new"
 * request fetches, then loads settings only if the fetch succeeds. A "configured" request loads
 * settings without fetching. Any other type fetches only when forceFetch is set and loads nothing
 * afterwards. The request data combines app identifiers, the API key, version names, a signature
 * derived from the device identifier, and a distribution channel.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.LoggingProperties;

import java.util.concurrent.Executor;

public class SettingsRequestHandler {
    public PackageInfo packageInfo;
    public String versionName;
    public String appBuildVersion;
    public String instanceIdentifier;
    public PackageManager packageManager;
    public String packageName;
    public final RequestFactory memoryCache = new RequestFactory();
    public final FirebaseApp kit;
    public final Context context;
    public AppInfo idProvider;
    public CrashlyticsCore settingsProvider;
    public String apiKey;
    public String deviceId;

    public SettingsRequestHandler(FirebaseApp firebaseApp, Context context, AppInfo appInfo, CrashlyticsCore crashlyticsCore) {
        this.kit = firebaseApp;
        this.context = context;
        this.idProvider = appInfo;
        this.settingsProvider = crashlyticsCore;
    }

    public static void handleSettings(SettingsRequestHandler settingsRequestHandler, SettingsRequest settingsRequest, String str, SettingsCallback settingsCallback, Executor executor, boolean z) {
        // A null handler raises NullPointerException before any work is done.
        if (settingsRequestHandler == null) {
            throw null;
        }
        // Every loadSettings call in this method uses SKIP_CACHE_LOOKUP.
        CacheStrategy cacheStrategy = CacheStrategy.SKIP_CACHE_LOOKUP;
        if ("new".equals(settingsRequest.type)) {
            RequestData createRequestData = settingsRequestHandler.createRequestData(settingsRequest.appId, str);
            // The flag z and the fixed version string go to fetch along with the request data.
            // Settings load only when fetch returns true.
            if (new NewSettingsFetch(settingsRequestHandler.getApiEndpoint(), settingsRequest.url, settingsRequestHandler.memoryCache, "17.2.2").fetch(createRequestData, z)) {
                settingsCallback.loadSettings(cacheStrategy, executor);
            } else {
                FabricLogger logs = FabricLogger.DEFAULT;
                if (logs.isLoggable(6)) {
                    String str2 = logs.tag;
                    LoggingProperties.DisableLogging();
                }
            }
        } else if ("configured".equals(settingsRequest.type)) {
            settingsCallback.loadSettings(cacheStrategy, executor);
        } else if (settingsRequest.forceFetch) {
            // On the forced path, the fetch result is not checked and no settings are loaded.
            RequestData createRequestData2 = settingsRequestHandler.createRequestData(settingsRequest.appId, str);
            new ConfiguredSettingsFetch(settingsRequestHandler.getApiEndpoint(), settingsRequest.url, settingsRequestHandler.memoryCache, "17.2.2").fetch(createRequestData2, z);
        }
    }

    public final RequestData createRequestData(String str, String str2) {
        // The signature is built from the device identifier, str2, the API key and the version
        // name. The channel id is parsed from deviceId, and the last argument is always "0".
        return new RequestData(str, str2, this.idProvider.appIdentifier, this.apiKey, this.versionName, CommonUtils.buildSignature(CommonUtils.getDeviceIdentifier(this.context), str2, this.apiKey, this.versionName), this.appBuildVersion, DistributionChannel.fromString(this.deviceId).id, this.instanceIdentifier, "0");
    }

    public String getApiEndpoint() {
        // Looks up the endpoint string resource by name. If the resource id is 0 or below, the
        // endpoint is the empty string, and that value is still passed to the fetch classes.
        int resourceId = CommonUtils.getResourceId(this.context, "com.crashlytics.ApiEndpoint", "string");
        return resourceId > 0 ? this.context.getString(resourceId) : "";
    }
}
