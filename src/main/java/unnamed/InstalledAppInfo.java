package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed app as an update check describes it: package, version code and the signing
 * certificate's hash (worked out on first use, UpdateCheckRequest).
 */
public final class InstalledAppInfo {
    public final Context context;
    public final String packageName;
    public final int versionCode;
    public String certificate;

    public InstalledAppInfo(Context context) {
        this.context = context;
        this.packageName = context.getPackageName();
        int code = 0;
        try {
            code = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // not installed under this name: version 0
        }
        this.versionCode = code;
    }
}
