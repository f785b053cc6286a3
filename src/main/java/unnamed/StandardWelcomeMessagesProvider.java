package unnamed;

import java.util.List;
import java.util.Random;

/**
 * Picks one of the pushed welcome messages at random; null while none are loaded.
 */
public final class StandardWelcomeMessagesProvider {
    public static final StandardWelcomeMessagesProvider INSTANCE = new StandardWelcomeMessagesProvider();

    public final Random random = new Random();

    public ActionMessage getMessage() {
        List<WelcomeMessageEntry> entries = loadedEntries();
        if (entries.isEmpty()) {
            return null;
        }
        WelcomeMessageEntry entry = entries.get(random.nextInt(entries.size()));
        return new ActionMessage(entry.id, entry.message, entry.postbackId, entry.action);
    }

    public ActionMessage provide() {
        return getMessage();
    }

    /** The pushed entries, without waiting for a load that has not finished. */
    public static List<WelcomeMessageEntry> loadedEntries() {
        WelcomeMessagesSpec channel = PushChannel.WELCOME_MESSAGES.get();
        WelcomeMessagesSpec.WelcomeData data = channel.loaded ? (WelcomeMessagesSpec.WelcomeData) channel.content : null;
        return data != null ? data.messageEntries : EmptyList2.INSTANCE;
    }
}
