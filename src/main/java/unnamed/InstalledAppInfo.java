package unnamed;

import android.content.Context;

/**
 * The installed app as the update check describes it: package, version code and the hash of its
 * signing certificate (worked out once, on first use).
 */
public final class InstalledAppInfo {
    public final Context context;
    public final String packageName;
    public final int versionCode;
    public String certificate;

    public InstalledAppInfo(Context context) {
        this.context = context;
        this.packageName = context.getPackageName();
        this.versionCode = SystemUtils.getVersionCode(context);
    }
}
