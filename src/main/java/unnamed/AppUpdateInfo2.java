/*
 * Holds one update-check configuration parsed from a JSON object: how often to check, whether
 * checks and downloads may use mobile data, and an optional APK offer with its version, URL, size
 * and checksum. fromJson reads the keys and hands them to the constructor, which clamps the check
 * interval. equals and hashCode cover all ten fields, so instances compare as values.
 */
package unnamed;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUpdateInfo2 {

    public final boolean allowChecksOnMobile;
    public final boolean allowDownloadOnMobile;
    public final long checkFrequency;

    public final long versionCode;
    public final String apkUrl;
    public final long size;
    public final int id;
    public final String checksum;
    public final boolean visible;
    public final int upgradingType;


    public static AppUpdateInfo2 fromJson(JSONObject json) throws JSONException {
        // check_frequency and both mobile flags are mandatory, since getLong and getBoolean throw
        // JSONException when a key is missing.
        long checkFrequency = json.getLong("check_frequency");
        boolean allowChecksOnMobile = json.getBoolean("allow_checks_on_mobile");
        boolean allowDownloadOnMobile = json.getBoolean("allow_download_on_mobile");
        long versionCode = json.optLong("version_code", 0L);
        String apkUrl = null;
        long size = 0L;
        String checksum = null;
        // apk and size are required only when version_code is present and nonzero. When it is
        // absent or 0, apkUrl stays null and size stays 0.
        if (versionCode != 0) {
            apkUrl = json.getString("apk");
            size = json.getLong("size");
        }
        int id = json.optInt("id");
        // checksum is read only when an apk URL was read, so it is mandatory in exactly the same
        // case as apk.
        if (apkUrl != null) {
            checksum = json.getString("checksum");
        }
        boolean visible = json.optBoolean("visible");
        int updateType = json.optInt("upgrading_type", 2);

        return new AppUpdateInfo2(checkFrequency, allowChecksOnMobile, allowDownloadOnMobile,
                versionCode, apkUrl, size, id , checksum, visible, updateType);
    }
    public AppUpdateInfo2(long checkFrequency, boolean allowChecksOnMobile,
                           boolean allowDownloadOnMobile, long versionCode, String apkUrl,
                           long size, int id , String checksum,
                           boolean visible, int upgradingType) {
        // The interval never drops below MIN_CHECK_FREQUENCY_SECONDS: a check_frequency of 3600
        // becomes 43200 (12 hours), while 86400 is kept as it is.
        this.checkFrequency = Math.max(checkFrequency, MIN_CHECK_FREQUENCY_SECONDS);
        this.allowChecksOnMobile = allowChecksOnMobile;
        this.allowDownloadOnMobile = allowDownloadOnMobile;
        this.versionCode = versionCode;
        this.apkUrl = apkUrl;
        this.size = size;
        this.id = id;
        this.checksum = checksum;
        this.visible = visible;
        this.upgradingType = upgradingType;
    }

    public boolean hasDownloadableApk() {
        // Needs a positive version code and a non-empty URL. A negative version_code that still
        // came with an apk yields false, and so does an empty apk string.
        return versionCode > 0 && !TextUtils.isEmpty(apkUrl);
    }

    /**
     * Compares every field; hashCode is computed from the same fields.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AppUpdateInfo2)) return false;

        AppUpdateInfo2 appUpdateInfo2 = (AppUpdateInfo2) o;
        // TextUtils.equals treats two null strings as equal, which matches hashCode giving a null
        // string the value 0.
        return checkFrequency == appUpdateInfo2.checkFrequency
                && allowChecksOnMobile == appUpdateInfo2.allowChecksOnMobile
                && allowDownloadOnMobile == appUpdateInfo2.allowDownloadOnMobile
                && versionCode == appUpdateInfo2.versionCode
                && TextUtils.equals(apkUrl, appUpdateInfo2.apkUrl)
                && size == appUpdateInfo2.size
                && id == appUpdateInfo2.id
                && TextUtils.equals(checksum, appUpdateInfo2.checksum)
                && visible == appUpdateInfo2.visible
                && upgradingType == appUpdateInfo2.upgradingType;
    }

    @Override
    public int hashCode() {
        // Each long is folded to an int by XORing its high and low halves. Every field is then
        // mixed in with the usual multiply-by-31 step, in the same order as equals.
        int result = (int) (checkFrequency ^ (checkFrequency >>> 32));
        result = 31 * result + (allowChecksOnMobile ? 1 : 0);
        result = 31 * result + (allowDownloadOnMobile ? 1 : 0);
        result = 31 * result + (int) (versionCode ^ (versionCode >>> 32));
        result = 31 * result + (apkUrl != null ? apkUrl.hashCode() : 0);
        result = 31 * result + (int) (size ^ (size >>> 32));
        result = 31 * result + id;
        result = 31 * result + (checksum != null ? checksum.hashCode() : 0);
        result = 31 * result + (visible ? 1 : 0);
        result = 31 * result + upgradingType;
        return result;
    }


    public static final long MIN_CHECK_FREQUENCY_SECONDS = TimeUnit.HOURS.toSeconds(12);
}
