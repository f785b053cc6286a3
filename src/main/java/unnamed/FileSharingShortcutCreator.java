/*
 * Pins a home-screen shortcut that opens file sharing in the browser, then records in the sharer's
 * preferences that the shortcut was added.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.opera.android.utilities.ShortcutManagerHelper;
import com.opera.mini.pro.R;

public class FileSharingShortcutCreator {

    public final FileSharer settings;
    public final Context context;

    public FileSharingShortcutCreator(FileSharer settings, Context context) {
        this.settings = settings;
        this.context = context;
    }

    public void createShortcut() {
        // Where shortcuts are unsupported, nothing is created and the preference flag stays unset.
        if (!ShortcutManagerHelper.isSupported()) {
            return;
        }
        final String title = context.getString(R.string.menu_file_sharing);

        Intent intent = IntentRouter2.createBrowserIntent(context, IntentRouter2.Destination.SHORTCUT);
        intent.setAction("com.opera.android.action.OPEN_FILE_SHARING");
        intent.putExtra("FILE_SHARING_KEY", true);

        ShortcutManagerHelper.createShortcut(context, intent, "FILE_SHARING_ID", title,
                null, R.drawable.file_sharing_shortcut, false);
        // The flag is written only after the shortcut request has been made, so it is never set on
        // the unsupported path.
        StringUtils.putBooleanPreference(settings.prefs, "shortcut_was_added", true);
    }

}
