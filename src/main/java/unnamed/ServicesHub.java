package unnamed;

import android.content.Context;

/**
 * The one hub that the remote config and remote event clients share.
 */
public final class ServicesHub {
    public static ServicesHub instance;

    /** The application context the hub's clients run in; set once by initialize. */
    public Context context;

    public synchronized void initialize(Context context) {
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }
    }

    public static synchronized ServicesHub getInstance() {
        if (instance == null) {
            instance = new ServicesHub();
        }
        return instance;
    }
}
