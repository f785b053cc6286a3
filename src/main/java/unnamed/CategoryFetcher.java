/*
 * Holds a load callback and two key-value sources for loading categories. The nested Listener
 * interface delivers a version string together with the loaded categories.
 */
package unnamed;

import java.util.List;

public class CategoryFetcher {
    public final LoadCallback3 listener;
    public final KeyValue firstSource;
    public final KeyValue secondSource;

    public interface Listener {
        void onCategoriesLoaded(String version, List<Category> categories);
    }

    public CategoryFetcher(LoadCallback3 listener, KeyValue keyValue, KeyValue keyValue2) {
        this.listener = listener;
        this.firstSource = keyValue;
        this.secondSource = keyValue2;
    }
}
