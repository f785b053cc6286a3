package unnamed;

import android.content.Context;

/**
 * Stand-in for the Firebase app handle: the application context and the project options that
 * the Firebase parts read. The application sets up the default app from its resources when the
 * process starts (initializeApp(Context)).
 */
public class FirebaseApp {
    /** The project options an app was set up with. */
    public static final class Options {
        public final String applicationId;
        public final String gcmSenderId;

        public Options(String applicationId, String gcmSenderId) {
            this.applicationId = applicationId;
            this.gcmSenderId = gcmSenderId;
        }
    }

    public final Context applicationContext;
    public final Options options;
    public final boolean isDefault;
    public final boolean dataCollectionDefaultEnabled;
    public boolean deleted;

    public FirebaseApp(Context context, Options options, boolean isDefault, boolean dataCollectionDefaultEnabled) {
        this.applicationContext = context.getApplicationContext();
        this.options = options;
        this.isDefault = isDefault;
        this.dataCollectionDefaultEnabled = dataCollectionDefaultEnabled;
    }

    private static FirebaseApp defaultApp;

    /** Sets up the process's default app, as Firebase's start-up provider does; once only. */
    public static synchronized FirebaseApp initializeApp(Context context, Options options) {
        if (defaultApp == null) {
            defaultApp = new FirebaseApp(context, options, true, true);
        }
        return defaultApp;
    }

    /**
     * Sets up the default app from the project values in the app's resources (google_app_id,
     * gcm_defaultSenderId), as Firebase's start-up provider does when the process starts; null
     * where the app names no project.
     */
    public static FirebaseApp initializeApp(Context context) {
        String applicationId = resourceString(context, "google_app_id");
        if (applicationId == null) {
            return null;
        }
        return initializeApp(context, new Options(applicationId, resourceString(context, "gcm_defaultSenderId")));
    }

    private static String resourceString(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }

    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("No default Firebase app is set up in this process");
        }
        return defaultApp;
    }

    public void checkNotDeleted() {
        if (deleted) {
            throw new IllegalStateException("The Firebase app was deleted");
        }
    }

    public Context getApplicationContext() {
        checkNotDeleted();
        return applicationContext;
    }

    public Options getOptions() {
        checkNotDeleted();
        return options;
    }

    public boolean isDefaultApp() {
        return isDefault;
    }

    public boolean isDataCollectionDefaultEnabled() {
        checkNotDeleted();
        return dataCollectionDefaultEnabled;
    }
}
