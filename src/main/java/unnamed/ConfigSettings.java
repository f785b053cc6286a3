package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import java.net.CookieManager;
import java.util.function.Supplier;

/**
 * What the ad config request needs from the app: where the device facts come from, the context they
 * are read from, and the ads cookie store.
 */
public class ConfigSettings {
    public final AdConfigDeviceInfo.Provider deviceInfoProvider;
    public final Supplier<Context> parameters;
    public final AdsManager adsManager;

    public ConfigSettings(AdConfigDeviceInfo.Provider deviceInfoProvider, Supplier<Context> parameters, AdsManager adsManager) {
        this.deviceInfoProvider = deviceInfoProvider;
        this.parameters = parameters;
        this.adsManager = adsManager;
    }

    public CookieManager cookieManager() {
        return adsManager.getCookieManager();
    }

    /**
     * The scheme followed by the host of the ads server address set in the ads testing settings;
     * the scheme alone when none is set.
     */
    public static String hostFor(String scheme) {
        SharedPreferences prefs = AppContext.context.getSharedPreferences(DiscoverSettingsKey.ADS.prefName, Context.MODE_PRIVATE);
        String address = prefs.getString("AD_TEST_SERVER_ADDRESS", null);
        String host = address == null ? null : Uri.parse(address).getHost();
        return TextUtils.isEmpty(host) ? scheme : scheme + host;
    }
}
