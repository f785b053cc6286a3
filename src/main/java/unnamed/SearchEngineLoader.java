/*
 * Installs search engines from stored records. It opens the search-engine record stream, lets
 * ByteUtils.parseSearchEngines fill the shared ByteUtils.parsedSearchEngines list, then takes that
 * list and clears the shared field. Finally it saves each entry through SearchEngineManager.
 */
package unnamed;

import android.content.Context;

import com.opera.android.search.SearchEngineManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SearchEngineLoader implements Installer<Installer.Options> {
    @Override
    public Installer.Result install(Context context, Installer.Options options) {
        List<EngineEntry> list;
        DataReader reader = null;
        try {
            // The parser appends to this static list, so it must be set before parsing and cleared
            // afterwards on every path.
            ByteUtils.parsedSearchEngines = new ArrayList<>(8);
            RecordStoreReader recordStore = new RecordStoreReader(FeedCategory.Category.SEARCH_ENGINES);
            reader = new DataReader(new DataInputStream(recordStore.openRecordStream(context, "all")));
            ByteUtils.parseSearchEngines(reader);
            list = ByteUtils.parsedSearchEngines;
            ByteUtils.parsedSearchEngines = null;
            try {
                reader.input.close();
            } catch (IOException ignored) {
            }
        } catch (IOException e) {
            ByteUtils.parsedSearchEngines = null;
            if (reader != null) {
                try {
                    reader.input.close();
                } catch (IOException ignored) {
                }
            }
            // A read failure leaves no list, so nothing is saved, yet the method still returns
            // SUCCESS.
            list = null;
        } catch (Throwable e) {
            ByteUtils.parsedSearchEngines = null;
            if (reader != null) {
                try {
                    reader.input.close();
                } catch (IOException ignored) {
                }
            }
            // Any other throwable is rethrown, but only after the shared list is cleared and the
            // stream is closed.
            throw e;
        }
        if (list != null) {
            for (EngineEntry entry : list) {
                // Only name, url and icon are passed; the last two arguments are null.
                SearchEngineManager.instance.saveEngine(entry.name, entry.url, entry.icon, null, null);
            }
        }
        return Installer.Result.SUCCESS;
    }
}
