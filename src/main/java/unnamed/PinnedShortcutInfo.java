package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.graphics.drawable.IconCompat;

/**
 * What a pinned launcher shortcut is made of, filled in field by field: its id, label, icon and
 * the intents it starts.
 */
public class PinnedShortcutInfo {
    public Context context;
    public String id;
    public IconCompat icon;
    public CharSequence label;
    public Intent[] intents;

    /**
     * The shortcut for the launcher; throws IllegalArgumentException without a label or an intent.
     */
    public ShortcutInfoCompat toShortcutInfo() {
        ShortcutInfoCompat.Builder builder = new ShortcutInfoCompat.Builder(context, id)
                .setShortLabel(label)
                .setIntents(intents);
        if (icon != null) {
            builder.setIcon(icon);
        }
        return builder.build();
    }
}
