package unnamed;

import android.content.pm.ResolveInfo;

/**
 * The device's default browser: the app the system picks for a plain web link
 * (PopupController.resolveDefaultBrowser), read again on each call.
 */
public final class DefaultBrowser {
    public static final DefaultBrowser state = new DefaultBrowser();

    public static final class Info {
        public final String packageName;
        /** Whether the default is this app (one of PopupController's own browser packages). */
        public final boolean isDefault;

        public Info(String packageName, boolean isDefault) {
            this.packageName = packageName;
            this.isDefault = isDefault;
        }
    }

    /** The default browser's package; null when it cannot be resolved. */
    public static String getName() {
        Info info = state.getInfo();
        return info != null ? info.packageName : null;
    }

    /** Null when the web link resolves to no activity. */
    public Info getInfo() {
        ResolveInfo resolved = PopupController.resolveDefaultBrowser(AppContext.context);
        if (resolved == null || resolved.activityInfo == null || resolved.activityInfo.packageName == null) {
            return null;
        }
        String packageName = resolved.activityInfo.packageName;
        return new Info(packageName, PopupController.ownBrowserPackages.contains(packageName));
    }
}
