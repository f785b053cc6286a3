package unnamed;

import android.content.Context;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the feed card entries, loaded from cards_settings.dat when constructed.
 */
public class CardsManager extends EventDispatcher {
    public ValidItemFilter cardAdapter;
    public ValidItemFilter2 cardListener;
    public final CardConfig config;
    public final CardSettingsStore cardStore;
    /** Set while the platform feeds new cards; notifyChanged reports them afterwards. */
    public boolean updating;

    @Override // unnamed.EventDispatcher
    public List<FeedEntry> getItems() {
        return this.items;
    }

    public interface CardConfig {
    }

    public CardsManager(CardConfig cardConfig) {
        this.config = cardConfig;
        Context environment = AppContext.getInstance();
        if (environment == null) {
            // With no cards environment, construction fails with a NullPointerException.
            throw null;
        }
        this.cardStore = new CardSettingsStore(AppContext.context, this);
        DataInputStream dataInputStream = null;
        List<FeedEntry> entries;
        try {
            dataInputStream = new DataInputStream(new BufferedInputStream(this.cardStore.context.openFileInput("cards_settings.dat")));
            // The first int is handed to every readEntry call, and the second is the entry count.
            int readInt = dataInputStream.readInt();
            int readInt2 = dataInputStream.readInt();
            // A negative count makes ArrayList throw, and the catch below turns that into an empty
            // list.
            ArrayList<FeedEntry> arrayList = new ArrayList<>(readInt2);
            entries = arrayList;
            for (int i = 0; i < readInt2; i++) {
                arrayList.add(CardSettingsStore.readEntry(dataInputStream, readInt));
            }
            // Listeners are attached only after the whole file has been read; a partial read keeps
            // no entries at all.
            for (FeedEntry feedEntry : arrayList) {
                feedEntry.listeners.add(this.cardStore);
            }
        } catch (Throwable ignored) {
            // A missing or unreadable settings file leaves no cards
            entries = Collections.emptyList();
        }
        // Closed once whether reading succeeded or failed; a close error is ignored.
        if (dataInputStream != null) {
            try {
                dataInputStream.close();
            } catch (IOException unused) {
            }
        }
        // Every current item is removed from the end and reported through dispatchChanged before
        // the loaded entries are appended.
        int size = this.items.size();
        while (true) {
            int lastIndex = size - 1;
            if (size > 0) {
                dispatchChanged(this.items.remove(lastIndex));
                size = lastIndex;
            } else {
                int size2 = entries.size();
                for (int index = 0; index < size2; index++) {
                    this.items.add(entries.get(index));
                }
                return;
            }
        }
    }

    /**
     * Moves each SPEED_DIAL entry to the front, scanning from index 1. With several, the last one
     * found ends first: [A, S1, B, S2] becomes [S2, S1, A, B]. The moved entry is reported through
     * dispatchRemoved.
     */
    public void moveSpeedDialToTop() {
        int size = this.items.size();
        for (int i = 1; i < size; i++) {
            if (this.items.get(i).type == FeedType.SPEED_DIAL) {
                this.items.add(0, this.items.remove(i));
                dispatchRemoved(this.items.get(0));
            }
        }
    }

    /**
     * Only visible entries are used, and when z is true only enabled ones. Ordinal 1 gives
     * DefaultFlagged, 2 a NewsModeItem and 4 a UrlResolver2. Other types, and data that fails to
     * parse, add nothing.
     */
    public List<AbstractFlagged> buildCardItems(boolean enabledOnly) {
        ArrayList arrayList = new ArrayList();
        for (FeedEntry feedEntry : this.items) {
            if (!feedEntry.dismissed && (!enabledOnly || feedEntry.enabled)) {
                // config must be a NoOpCallback2. A null config throws NullPointerException for
                // every visible entry.
                NoOpCallback2 noOpCallback2 = (NoOpCallback2) this.config;
                if (noOpCallback2 != null) {
                    int ordinal = feedEntry.type.ordinal();
                    AbstractFlagged cardItem = null;
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal == 4) {
                                try {
                                    DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(feedEntry.data));
                                    AbstractFlagged parsed;
                                    try {
                                        // Layout: one mode byte, then an optional length-prefixed
                                        // URL. An unknown mode produces no item.
                                        NewsDisplayMode fromValue = NewsDisplayMode.fromValue(dataInputStream.readByte());
                                        String url = null;
                                        // With no bytes after the mode, url stays null.
                                        if (dataInputStream.available() >= 1) {
                                            // UTF-8 string prefixed by its unsigned 16-bit length
                                            byte[] bytes = new byte[dataInputStream.readShort() & 0xffff];
                                            dataInputStream.readFully(bytes);
                                            url = new String(bytes, "UTF-8");
                                        }
                                        parsed = fromValue != null ? new UrlResolver2(fromValue, url) : null;
                                    } catch (Throwable error) {
                                        try {
                                            dataInputStream.close();
                                        } catch (Throwable unused) {
                                        }
                                        // Rethrown after closing. An IOException is caught below
                                        // and drops the card, while other throwables propagate.
                                        throw error;
                                    }
                                    dataInputStream.close();
                                    cardItem = parsed;
                                } catch (IOException unused2) {
                                }
                            }
                        } else {
                            // Layout: a byte, a count and that many short strings, then a byte, a
                            // count and strings again, then one more short string and an optional
                            // mode byte.
                            DataReader reader = new DataReader(new DataInputStream(new ByteArrayInputStream(feedEntry.data)));
                            try {
                                reader.readByte();
                                for (int readByte2 = reader.readByte(); readByte2 > 0; readByte2--) {
                                    reader.skipShortString();
                                }
                                reader.readByte();
                                for (int readByte4 = reader.readByte(); readByte4 > 0; readByte4--) {
                                    reader.skipShortString();
                                }
                                reader.skipShortString();
                                NewsDisplayMode onlyTopNews = NewsDisplayMode.ONLY_TOP_NEWS;
                                // A missing or unknown mode byte falls back to ONLY_TOP_NEWS.
                                if (reader.input.available() >= 1) {
                                    NewsDisplayMode fromValue2 = NewsDisplayMode.fromValue(reader.readByte());
                                    if (fromValue2 != null) {
                                        onlyTopNews = fromValue2;
                                    }
                                }
                                cardItem = new NewsModeItem(onlyTopNews);
                                try {
                                    reader.close();
                                } catch (IOException unused5) {
                                }
                            } catch (IOException unused6) {
                                // A read error leaves cardItem null, so this entry is left out.
                                try {
                                    reader.close();
                                } catch (IOException unused7) {
                                }
                            } catch (Throwable error) {
                                try {
                                    reader.close();
                                } catch (IOException unused8) {
                                }
                                throw error;
                            }
                        }
                    } else {
                        cardItem = new DefaultFlagged();
                    }
                    if (cardItem != null) {
                        // The item takes the entry's enabled flag.
                        cardItem.flagged = feedEntry.enabled;
                        arrayList.add(cardItem);
                    }
                } else {
                    throw null;
                }
            }
        }
        return arrayList;
    }

    public ValidItemFilter getCardAdapter() {
        // Created on first use and then reused.
        if (this.cardAdapter == null) {
            this.cardAdapter = new ValidItemFilter(this);
        }
        return this.cardAdapter;
    }

    /**
     * Returns the first index with that id, or -1 if none has it.
     */
    public final int indexOfCardId(int cardId) {
        int size = this.items.size();
        for (int index = 0; index < size; index++) {
            if (this.items.get(index).id == cardId) {
                return index;
            }
        }
        return -1;
    }

    /**
     * True only for an entry that is visible, enabled and of the given type.
     */
    public boolean hasEnabledCard(FeedType feedType) {
        for (FeedEntry feedEntry : this.items) {
            if (!feedEntry.dismissed && feedEntry.enabled && feedEntry.type == feedType) {
                return true;
            }
        }
        return false;
    }

    /** Cards from the platform, laid out as cards_settings.dat: they replace the current ones. */
    public void parseContent(byte[] content) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(content));
        int formatVersion = in.readInt();
        int count = in.readInt();
        List<FeedEntry> entries = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            entries.add(CardSettingsStore.readEntry(in, formatVersion));
        }
        clear();
        for (FeedEntry entry : entries) {
            add(entry);
        }
    }

    /** One card, laid out as an entry of cards_settings.dat; it replaces the card with its id. */
    public void parseCardData(byte[] data) throws IOException {
        FeedEntry entry = CardSettingsStore.readEntry(new DataInputStream(new ByteArrayInputStream(data)), CardSettingsStore.FORMAT_VERSION);
        int index = indexOfCardId(entry.id);
        if (index >= 0) {
            FeedEntry old = this.items.get(index);
            old.dismissed = entry.dismissed;
            old.index = entry.index;
            old.setEnabled(entry.enabled);
            old.update(entry.type, entry.version, entry.data);
        } else {
            add(entry);
        }
    }

    public void add(FeedEntry entry) {
        entry.listeners.add(this.cardStore);
        this.items.add(entry);
        if (!this.updating) {
            dispatchAdded(entry);
        }
    }

    public void clear() {
        for (int i = this.items.size() - 1; i >= 0; i--) {
            FeedEntry entry = this.items.remove(i);
            entry.listeners.remove(this.cardStore);
            if (!this.updating) {
                dispatchRemoved(entry);
            }
        }
    }

    /** Reports every card as changed and saves them. */
    public void notifyChanged() {
        for (FeedEntry entry : new ArrayList<>(this.items)) {
            dispatchChanged(entry);
        }
        this.cardStore.save();
    }
}
