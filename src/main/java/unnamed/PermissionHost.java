package unnamed;

import android.content.Context;

/**
 * The screen that permission requests are shown in: the permission manager builds its rationale
 * and settings dialogs and asks the system for permissions in this context.
 */
public class PermissionHost implements PermissionManager.PermissionRationale {
    public final Context context;

    public PermissionHost(Context context) {
        this.context = context;
    }
}
