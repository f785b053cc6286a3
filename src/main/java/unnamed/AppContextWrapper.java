package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

/**
 * The base context of an activity, resolving resources through the application context, so that
 * the activity sees the same resources (and language) as the rest of the application.
 */
public class AppContextWrapper extends ContextWrapper {
    public AppContextWrapper(Context base) {
        super(base);
    }

    @Override
    public Resources getResources() {
        Context application = getBaseContext().getApplicationContext();
        return application != null ? application.getResources() : super.getResources();
    }
}
