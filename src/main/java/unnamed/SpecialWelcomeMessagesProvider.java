package unnamed;

import android.content.Context;

import java.util.List;

/**
 * The welcome message for a first run or an upgrade: the first pushed message, null while none are
 * loaded.
 */
public final class SpecialWelcomeMessagesProvider {
    public final Context context;

    public SpecialWelcomeMessagesProvider(Context context) {
        this.context = context;
    }

    public ActionMessage getMessage() {
        List<WelcomeMessageEntry> entries = StandardWelcomeMessagesProvider.loadedEntries();
        if (entries.isEmpty()) {
            return null;
        }
        WelcomeMessageEntry entry = entries.get(0);
        return new ActionMessage(entry.id, entry.message, entry.postbackId, entry.action);
    }
}
