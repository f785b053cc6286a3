package unnamed;

import java.util.List;

/** Loads a page of a search's results from the search API for its listener (SearchLoadCallback). */
public class ApiSearchLoader {
    public interface Listener {
        void onComplete(ApiSearchLoader loader);

        void onResult(ApiSearchLoader loader, List<SearchResult> results, int offset, boolean hasMore);
    }
}
