package unnamed;

import android.content.Context;

/**
 * Supplies the application context of the context it was given.
 */
public final class ApplicationContextProvider implements Supplier<Context> {
    public final Context context;

    public ApplicationContextProvider(Context context) {
        this.context = context;
    }

    @Override
    public Context get() {
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }
}
