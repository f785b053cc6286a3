package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One card of the start page feed: its type, whether the user has it enabled or dismissed, its
 * place in the order, and the card's own data with the version it came in. Listeners hear of
 * changes to the card.
 */
public final class FeedEntry {

    /** Hears of changes to a card. Each method does nothing unless overridden. */
    public interface FeedListener {
        /** The card's data changed. */
        default void onChanged(FeedEntry entry) {
            onFeedChanged(entry);
        }

        /** The card was enabled or disabled. */
        default void onEnabledChanged(FeedEntry entry) {
            if (entry.enabled) {
                onFeedResumed(entry);
            } else {
                onFeedPaused(entry);
            }
        }

        /** The card was enabled again after an update from the platform. */
        default void onAdded(FeedEntry entry) {
        }

        default void onFeedChanged(FeedEntry entry) {
        }

        default void onFeedPaused(FeedEntry entry) {
        }

        default void onFeedResumed(FeedEntry entry) {
        }

        default void onUpdated(FeedEntry entry) {
        }

        default void onLoaded(FeedEntry entry) {
        }

        default void onMoved(FeedEntry entry) {
        }

        default void onRemoved(FeedEntry entry) {
        }
    }

    /** The id of the card's type; -1 for an unknown type. */
    public final int id;
    public FeedType type;
    public boolean enabled;
    public boolean dismissed;
    /** The card's place in the order; -1 when it has none. */
    public int index;
    public int version;
    public byte[] data = new byte[0];
    public final List<FeedListener> listeners = new ArrayList<>();

    public FeedEntry(FeedType type, boolean enabled, boolean dismissed, int index) {
        this.type = type;
        this.id = type == FeedType.INVALID ? -1 : type.id;
        this.enabled = enabled;
        this.dismissed = dismissed;
        this.index = index;
    }

    /** A new, disabled card of the type with the given id, not yet placed in the order. */
    public static FeedEntry create(int id) {
        return new FeedEntry(FeedType.fromId(id), false, false, -1);
    }

    /** Takes new data for the card and tells the listeners. */
    public void update(FeedType type, int version, byte[] data) {
        this.type = type;
        this.version = version;
        this.data = data != null ? data : new byte[0];
        for (FeedListener listener : getListeners()) {
            listener.onChanged(this);
        }
    }

    /** Enables or disables the card, telling the listeners when that changes it. */
    public void setEnabled(boolean enabled) {
        if (this.enabled == enabled) {
            return;
        }
        this.enabled = enabled;
        for (FeedListener listener : getListeners()) {
            listener.onEnabledChanged(this);
        }
    }

    /** A copy of the listeners, so that a listener may remove itself while being told. */
    public FeedListener[] getListeners() {
        return listeners.toArray(new FeedListener[0]);
    }
}
