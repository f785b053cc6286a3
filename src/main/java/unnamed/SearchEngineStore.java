/*
 * Keeps user-added search engines: each one is stored as an entry, the entry list is written to a
 * file, and a SearchEngineItem is built and grouped by key. save writes the entries as a count
 * followed by five strings each, behind the file's stream type, a zero int and the block length.
 * SearchEngineLoader reads the same count-and-strings layout back into entries. engines must be
 * assigned before createEngine runs, since the constructor leaves it unset.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchEngineStore {

    public static SearchEngineStore instance;
    public final SearchEngineFile fileStore;
    public List<SearchEngineEntry> entries = new ArrayList<SearchEngineEntry>();
    public final List<String> engineMap;
    public Map<String, List<SearchEngineItem>> engines;
    public boolean loaded;
    public boolean disabled;

    public SearchEngineStore() {
        fileStore = new SearchEngineFile();
        engineMap = new ArrayList<String>();
    }

    /**
     * The entry is saved before createEngine gives it an id; ids are not part of the saved data,
     * so reloaded entries start at id zero.
     */
    public SearchEngineItem addEngine(String name, String url, String suggestUrl, String imageUrl, String key) {
        SearchEngineEntry entry = new SearchEngineEntry();
        entry.name = name;
        entry.url = url;
        // Null suggest and image URLs are stored as empty strings; name, url and key are kept as
        // given.
        entry.suggestUrl = suggestUrl == null ? "" : suggestUrl;
        entry.imageUrl = imageUrl == null ? "" : imageUrl;
        entry.key = key;
        entry.id = 0;
        entries.add(entry);

        save();

        SearchEngineItem item = createEngine(entry);

        return item;
    }

    public final SearchEngineItem createEngine(SearchEngineEntry entry) {
        // The first engine with a new key creates its list and records the key, so engineMap holds
        // each key once in first-seen order.
        List<SearchEngineItem> list = engines.get(entry.key);
        if (list == null) {
            list = new ArrayList<SearchEngineItem>();
            engines.put(entry.key, list);
            engineMap.add(entry.key);
        }

        SearchEngineItem item = new SearchEngineItem(-1, entry.name, entry.url, null, null, null, null, false, false, false, false, entry.suggestUrl, false);

        // Links the entry to the item just built through the item's uniqueId.
        entry.id = item.uniqueId;

        list.add(item);

        return item;
    }

    public void save() {
        // When disabled nothing is written, though the in-memory entries still change.
        if (disabled)
            return;

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            // Layout per entry: name, url, suggestUrl, imageUrl, key, the same order decodeStream
            // reads them back.
            ByteUtils.writeInt(stream, entries.size());
            for (SearchEngineEntry entry : entries) {
                ByteUtils.writeString(stream, entry.name);
                ByteUtils.writeString(stream, entry.url);
                ByteUtils.writeString(stream, entry.suggestUrl);
                ByteUtils.writeString(stream, entry.imageUrl);
                ByteUtils.writeString(stream, entry.key);
            }
        } catch (IOException e) {
        }
        byte[] data = stream.toByteArray();

        LogTaggedBase.LoggingOutputStream output = fileStore.new LoggingOutputStream();
        try {
            // Write errors are ignored, and the stream is closed in finally even after a failure.
            output.write(fileStore.streamType);
            ByteUtils.writeInt(output, 0);
            if (data != null) {
                ByteUtils.writeInt(output, data.length);
                output.write(data);
            } else {
                ByteUtils.writeInt(output, 0);
            }
        } catch (IOException e) {
        } finally {
            try {
                output.close();
            } catch (IOException e) {
            }
        }
    }

    public static class SearchEngineEntry {
        public String name;
        public String url;
        public String suggestUrl;
        public String imageUrl;
        public String key;
        public int id;
    }

    public static class SearchEngineFile extends LogTaggedBase<SearchEngineLoader> {
        public SearchEngineFile() {
            super(0, "usersearchengines");
        }

        @Override
        public SearchEngineLoader createElement() {
            return new SearchEngineLoader();
        }
    }

    public static class SearchEngineLoader extends StreamDecoder {
        public final List<SearchEngineEntry> engines;

        public SearchEngineLoader() {
            engines = new ArrayList<>();
        }

        @Override
        public boolean decodeStream(InputStream stream, int param) throws IOException {
            // The count is read unchecked; zero or a negative count yields no entries.
            int count = ByteUtils.readInt(stream);

            int i = 0;
            while (i < count) {
                SearchEngineEntry entry = new SearchEngineEntry();
                entry.name = ByteUtils.readString(stream);
                entry.url = ByteUtils.readString(stream);
                entry.suggestUrl = ByteUtils.readString(stream);
                entry.imageUrl = ByteUtils.readString(stream);
                entry.key = ByteUtils.readString(stream);
                entry.id = 0;
                engines.add(entry);

                i++;
            }

            return true;
        }
    }
}
