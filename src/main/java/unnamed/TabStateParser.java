/*
 * Reads the saved-tabs section for a given format version. Each tab that keeps at least one URL
 * gets a new tab id and is appended to the shared ByteUtils.tabs list. Tab history is rebuilt
 * without URLs of the two skipped schemes, and a trailing title block is read only to be skipped.
 */
package unnamed;

import com.opera.android.browser.BrowserFragment;

import java.io.IOException;
import java.util.LinkedList;

public class TabStateParser extends AbstractFieldParser {
    @Override
    public void parseField(SessionInput input, int version) throws IOException {
        // The leading int, and the first three flags of each tab, are read only to keep the stream
        // position.
        input.readInt();
        int tabCount = input.readVarInt();

        for (int t = 0; t < tabCount; t++) {
            SavedTabState tab = new SavedTabState();
            tab.entries = new LinkedList<>();
            input.readBoolean();
            input.readBoolean();
            input.readBoolean();
            boolean isActiveTab = input.readBoolean();
            TabHistory history = new TabHistory();
            if (input.readBoolean()) {
                history.read(input);
                tab.currentIndex = history.activeIndex;
                for (int i = 0; i < history.urls.size(); i++) {
                    String url = history.urls.get(i);
                    if (url.startsWith("opera:") || url.startsWith("odp:")) {
                        // Each dropped URL at or before the active index moves currentIndex back
                        // by one. Example: URLs [skipped, a, b] with active index 2 give
                        // currentIndex 1, so b gets history.title and a gets an empty title.
                        if (i <= history.activeIndex && tab.currentIndex > 0) {
                            tab.currentIndex--;
                        }
                        continue;
                    }
                    tab.entries.add(new SavedTabState.TabStateEntry(url,
                            tab.currentIndex == tab.entries.size() &&
                            history.title != null ? history.title : "",
                        null)
                    );
                }
                if (version >= 3) {
                    // A first varint of 0 means the length follows as another varint; any other
                    // value means it follows as an int. That many bytes are then skipped.
                    int title = input.readVarInt();
                    if (title == 0) {
                        title = input.readVarInt();
                    } else {
                        title = input.readInt();
                    }
                    input.skip(title);
                } else {
                    // Before version 3 the title block is present only when this flag is set.
                    boolean hasTitle = input.readBoolean();
                    if (hasTitle) {
                        int title = input.readVarInt();
                        if (title == 0) {
                            title = input.readVarInt();
                        } else {
                            title = input.readInt();
                        }
                        input.skip(title);
                    }
                }
            } else {
                String url = input.readString();
                tab.entries.add(new SavedTabState.TabStateEntry(url, "", null));
            }
            if (version >= 2) {
                input.stream.readLong();
            }
            // Tabs left with no entries are dropped, so their active flag does not change
            // selectedIndex.
            if (tab.entries.size() > 0) {
                tab.tabId = BrowserFragment.nextTabId();
                ByteUtils.tabs.tabs.add(tab);
                if (isActiveTab) ByteUtils.tabs.selectedIndex = ByteUtils.tabs.tabs.size() - 1;
            }
        }
    }

    @Override
    public int getMaxTag() {
        return 3;
    }

    public TabStateParser(ParserContext parent) {
        super(null);
    }
}
