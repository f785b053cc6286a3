package unnamed;

import android.content.Context;

/**
 * An object bound to the context it was made with.
 */
public final class ContextBound {
    public final Context context;

    public ContextBound(Context context) {
        this.context = context;
    }
}
