/*
 * Resolves the hidden crash-reporting folder inside the app's private files directory and creates
 * it on demand.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public class CrashlyticsDirectoryProvider {
    private static final String FIREBASE_CRASHLYTICS_DIRECTORY_NAME = ".com.google.firebase.crashlytics";
    public final Context context;

    public CrashlyticsDirectoryProvider(Context context) {
        this.context = context;
    }

    public File getOrCreateCrashlyticsDir() {
        File directory = new File(this.context.getFilesDir(), FIREBASE_CRASHLYTICS_DIRECTORY_NAME);
        // Returns null only when the path is absent and mkdirs fails, so callers must check for
        // null.
        if (!directory.exists() && !directory.mkdirs()) {
            directory = null;
        }

        return directory;
    }
}
