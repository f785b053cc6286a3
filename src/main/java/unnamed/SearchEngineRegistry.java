package unnamed;

import com.opera.android.bream.DynamicContentManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The search engines the browser knows, in their order, with the default among them. They are
 * read from the stored engine list (a version byte, a count, then each item), or else made from
 * the default list that registryListener offers. Listeners hear of each item added, removed or
 * changed.
 */
public class SearchEngineRegistry {

    public static SearchEngineRegistry instance;

    /** One engine of the default list. */
    public interface Entry {
        boolean isPrimary();

        boolean isSelectable();

        String getSubtitle();

        DataSource2 getIcon();

        String getId();

        String getTitle();

        String getUrl();
    }

    /** Offers the default list of engines; prepare fills it. */
    public interface Source {
        Entry getItem(int index);

        int getCount();

        void prepare();
    }

    public static class Settings {
        /** The item id of the default engine, or -1 when none is set. */
        public int defaultIndex = -1;
    }

    public final Settings settings = new Settings();
    public final List<SearchEngineItem> items = new ArrayList<>();
    public final ListenerList<SearchEngineRegistryListener> listeners = new ListenerList<>();
    public Source registryListener;
    /** The versions of the pushed engine lists already had (0: none). */
    public int pushedSearchEngines;
    public int pushedSdse;

    public static SearchEngineRegistry getInstance() {
        if (instance == null) {
            instance = new SearchEngineRegistry();
        }
        return instance;
    }

    /** Reads the stored engines; loadFavicons false leaves their stored icons unread. */
    public void load(boolean loadFavicons) throws IOException {
        InputStream in = FeedCategory.openInputStream(FeedCategory.Category.GENERAL, "searchengines");
        try {
            readItems(in, loadFavicons);
        } finally {
            in.close();
        }
    }

    /** Reads an engine list (a version byte, a count, then each item) into the items. */
    public final void readItems(InputStream in, boolean loadFavicons) throws IOException {
        int version = ByteUtils.readByte(in);
        int count = ByteUtils.readInt(in);
        for (int i = 0; i < count; i++) {
            SearchEngineItem item = SearchEngineItem.deserialize(in, version, loadFavicons);
            if (item.isDefault) {
                settings.defaultIndex = item.uniqueId;
            }
            items.add(item);
        }
    }

    /** Drops what was read, and the default. */
    public void reset() {
        items.clear();
        settings.defaultIndex = -1;
    }

    /** Removes every item, telling the listeners. */
    public void clearEntries() {
        for (SearchEngineItem item : new ArrayList<>(items)) {
            removeItem(item);
        }
    }

    /** Makes the items of the default list (prepared already); its primary entry becomes the default. */
    public void rebuild() {
        for (int i = 0; i < registryListener.getCount(); i++) {
            Entry entry = registryListener.getItem(i);
            SearchEngineItem item = new SearchEngineItem(i, entry.getTitle(), entry.getUrl(), null, null,
                    entry.getIcon(), null, entry.isSelectable(), entry.isSelectable(), true, false,
                    entry.getSubtitle(), true);
            if (entry.isPrimary()) {
                item.isDefault = true;
                settings.defaultIndex = item.uniqueId;
            }
            items.add(item);
            for (SearchEngineRegistryListener listener : listeners) {
                listener.onItemAdded(item);
            }
        }
    }

    public void removeItem(SearchEngineItem item) {
        if (items.remove(item)) {
            for (SearchEngineRegistryListener listener : listeners) {
                listener.onItemRemoved(item);
            }
        }
    }

    /** Tells the listeners that the items changed. */
    public void notifyChanged() {
        for (SearchEngineRegistryListener listener : listeners) {
            listener.syncEntries();
        }
    }

    /**
     * Takes the pushed engine lists: records their versions, and puts a pushed engine list in
     * place of the current engines.
     */
    public class ChangeListener {
        public ChangeListener(Object unused) {
        }

        @RuntimeMethodAnnotation
        public void onNewPayload(DynamicContentManager.NewPayloadEvent event) {
            if (event.channel == PushChannel.PUSHED_SDSE) {
                pushedSdse = event.id;
            } else if (event.channel == PushChannel.PUSHED_SEARCH_ENGINES) {
                pushedSearchEngines = event.id;
                if (event.payload == null || event.payload.length == 0) {
                    return;
                }
                clearEntries();
                settings.defaultIndex = -1;
                try {
                    readItems(new ByteArrayInputStream(event.payload), true);
                } catch (IOException e) {
                    reset();
                    rebuild();
                    return;
                }
                for (SearchEngineItem item : items) {
                    for (SearchEngineRegistryListener listener : listeners) {
                        listener.onItemAdded(item);
                    }
                }
            }
        }
    }
}
