/*
 * Reads the "local_testing_dir" entry from the app's manifest meta-data. The static lookup uses
 * only the context it is given and returns null when package info is not found, when there is no
 * meta-data, or when the key is absent.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class LocalTestingConfig {
    public final Context context;

    public LocalTestingConfig(Context context) {
        this.context = context;
    }

    public static String getLocalTestingDir(Context context) {
        PackageManager pm = context.getPackageManager();
        Bundle metaData;
        try {
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            metaData = ai.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        // ApplicationInfo.metaData is null when the manifest declares no meta-data.
        if (metaData == null) {
            return null;
        }

        return metaData.getString("local_testing_dir");
    }
}
