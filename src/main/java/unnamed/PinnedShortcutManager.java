package unnamed;

import android.content.Context;
import android.content.IntentSender;

import androidx.core.content.pm.ShortcutManagerCompat;

/**
 * Asks the launcher to pin shortcuts, through AndroidX's shortcut manager.
 */
public final class PinnedShortcutManager {

    private PinnedShortcutManager() {
    }

    public static boolean isRequestPinShortcutSupported(Context context) {
        return ShortcutManagerCompat.isRequestPinShortcutSupported(context);
    }

    /**
     * The callback, when not null, is sent once the shortcut has been pinned.
     */
    public static boolean requestPinShortcut(Context context, PinnedShortcutInfo info, IntentSender callback) {
        return ShortcutManagerCompat.requestPinShortcut(context, info.toShortcutInfo(), callback);
    }
}
