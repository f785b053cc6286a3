package unnamed;

import com.opera.android.browser.Browser;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * A tab as the session file keeps it: its id, label, history entries and which entry is current.
 */
public class SavedTabState implements Tab.TabState {
    public int tabId;
    public String savedLabel = "";
    public int currentIndex;
    public List<TabStateEntry> entries;

    /**
     * The backend whose data a mode slot holds; slots past the known backends hold none.
     */
    public Browser.RenderBackend resolveRenderMode(int modeId, int version) {
        Browser.RenderBackend[] backends = Browser.RenderBackend.values();
        return modeId < backends.length ? backends[modeId] : null;
    }

    /**
     * Writes an entry's page record in the order the reader takes it: key, url, icon, title,
     * label and open type, with an empty string for a missing value.
     */
    public void writeEntry(DataOutputStream out, String key, String url, String iconUrl, String title,
            String label, BaseMediaItem.OpenType openType) throws IOException {
        out.writeUTF(key == null ? "" : key);
        out.writeUTF(url == null ? "" : url);
        out.writeUTF(iconUrl == null ? "" : iconUrl);
        out.writeUTF(title == null ? "" : title);
        out.writeUTF(label == null ? "" : label);
        out.writeUTF(openType == null ? "" : openType.value);
    }

    /** One history entry of a saved tab. */
    public static class TabStateEntry {
        public final String url;
        public final String title;
        public final PerModeData metadata;
        public final SearchUrlMatcher historyItem;
        public final ItemDescriptor pageEntry;
        public final byte[] viewState;

        public TabStateEntry(String url, String title, PerModeData metadata) {
            this(url, title, metadata, null, null, null);
        }

        public TabStateEntry(String url, String title, PerModeData metadata, SearchUrlMatcher historyItem,
                ItemDescriptor pageEntry, byte[] viewState) {
            this.url = url;
            this.title = title;
            this.metadata = metadata;
            this.historyItem = historyItem;
            this.pageEntry = pageEntry;
            this.viewState = viewState;
        }
    }

    /** An entry's saved page data, one slot for each render backend. */
    public static class PerModeData {
        public static final int MODE_COUNT = Browser.RenderBackend.values().length;

        public final byte[][] bytesByMode = new byte[MODE_COUNT][];
    }
}
