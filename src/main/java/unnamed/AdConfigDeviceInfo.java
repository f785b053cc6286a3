/*
 * Takes a snapshot of device, OS, install, channel and operator facts in the constructor and
 * stores it in final fields. Provider wraps that construction in a BidSingle; each call to request
 * returns a new single whose emitter builds its own snapshot.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * The device and app facts the ad config request sends in its client and OS info. (AppContext's
 * DeviceInfo is a different type.)
 */
public class AdConfigDeviceInfo {
    public final String osType;
    public final int sdkInt;
    public final String osVersionName;
    public final String channelId;
    public final String hashedOperaId;
    public final long installationTimestamp;
    public final String packageName;
    public final String advertisingId;
    public final String version;
    public final int versionCode;
    public final String operator;
    public final String countryCode;

    public AdConfigDeviceInfo(Context context) {
        // This may be null, and then the install time, version name and version code fall back to
        // 0, null and 0.
        PackageInfo packageInfo = SystemUtils.getPackageInfo2(context);
        // This is null where no telephony service is available, which leaves operator null.
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        this.osType = "android";
        this.sdkInt = Build.VERSION.SDK_INT;
        this.osVersionName = Build.VERSION.RELEASE;
        this.channelId = PreinstallBrandingLoader.getChannelId();
        // Only the SHA-256 hash of the id is kept; when no id is set, the field stays null.
        this.hashedOperaId = AdConfig.operaId == null ? null : AppUtils2.sha256(AdConfig.operaId);
        this.installationTimestamp = packageInfo != null ? packageInfo.firstInstallTime : 0L;
        this.packageName = context.getPackageName();
        this.advertisingId = ClientInfo.getAdvertisingId();
        this.version = packageInfo != null ? packageInfo.versionName : null;
        this.versionCode = packageInfo != null ? SystemUtils.toVersionCode(packageInfo) : 0;
        this.operator = telephony != null ? telephony.getNetworkOperatorName() : null;
        this.countryCode = AdsManager.mostCommonCountry();
    }

    /** Reads the facts anew for each request. */
    public static class Provider {
        /**
         * The lambda captures the context and uses it each time the emitter runs.
         */
        public BidSingle<AdConfigDeviceInfo> request(Context context) {
            return BidSingle.create(emitter -> emitter.onSuccess(new AdConfigDeviceInfo(context)));
        }
    }
}
