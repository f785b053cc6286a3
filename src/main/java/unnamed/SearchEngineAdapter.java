/*
 * Supplies search engine entries to SearchEngineRegistry from a list of SearchEngineItem values
 * that are read by index. prepare fills the list from SearchEngineManager's googleEngine
 * descriptor, making one primary, selectable entry with no id or icon.
 */
package unnamed;

import com.opera.android.search.SearchEngineManager;

import java.util.ArrayList;
import java.util.List;

public class SearchEngineAdapter implements SearchEngineRegistry.Source {

    public final List<SearchEngineItem> items = new ArrayList<>();

    public final SearchEngineListener host;

    public SearchEngineAdapter(SearchEngineListener host) {
        this.host = host;
    }

    @Override
    public SearchEngineRegistry.Entry getItem(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to getCount() - 1.
        return items.get(index);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public void prepare() {
        // prepare clears this adapter's list but adds to the list of
        // the registry's source adapter.
        items.clear();
        SearchEngineManager.EngineDescriptor next = SearchEngineManager.googleEngine;

        final String url = next.url;
        final String suggestionUrl = next.suggestUrl;
        final String name = SearchEngineManager.googleEngine.name;

        // Nothing is added when the descriptor lacks a url or a name; the suggestion url may be
        // null and becomes the entry's subtitle. The registry's registryListener must be a
        // SearchEngineAdapter, or the cast fails.
        if (url != null && name != null) {
            ((SearchEngineAdapter) SearchEngineRegistry.instance.registryListener).items.add(
                    new SearchEngineItem(null, url, suggestionUrl, true, true, name, null));
        }
    }

    /**
     * Holds fixed values set once in the constructor, and each getter returns its value as given.
     */
    public static class SearchEngineItem implements SearchEngineRegistry.Entry {
        public final boolean primary;
        public final boolean selectable;
        public final String title;
        public final String url;
        public final DataSource2 icon;
        public final String subtitle;

        public final String id;

        public SearchEngineItem(
                final String id,
                final String url,
                final String subtitle,
                final boolean primary,
                final boolean selectable,
                final String title,
                final DataSource2 icon) {
            // A null id is stored as an empty string, so getId never returns null.
            this.id = id == null ? "" : id;
            this.title = title;
            this.url = url;
            this.subtitle = subtitle;
            this.primary = primary;
            this.selectable = selectable;
            this.icon = icon;
        }

        @Override
        public boolean isPrimary() {
            return primary;
        }

        @Override
        public boolean isSelectable() {
            return selectable;
        }

        @Override
        public String getSubtitle() {
            return subtitle;
        }

        @Override
        public DataSource2 getIcon() {
            return icon;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getUrl() {
            return url;
        }
    }
}
