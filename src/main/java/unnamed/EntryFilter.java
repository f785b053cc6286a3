package unnamed;

import java.util.Map;

/**
 * Chooses the request data entries (id to data) that a feed request is to list.
 */
public interface EntryFilter {
    boolean accept(Map.Entry<String, RequestDataStore.RequestData> entry);
}
