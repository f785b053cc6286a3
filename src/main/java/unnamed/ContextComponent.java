package unnamed;

import android.content.Context;

/**
 * A component that needs only the context it is built with.
 */
public final class ContextComponent {
    public final Context context;

    public ContextComponent(Context context) {
        this.context = context;
    }
}
