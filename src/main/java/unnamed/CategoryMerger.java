package unnamed;

import java.util.List;

/**
 * Builds the list of categories to show from the categories of the news source and the top
 * categories.
 */
public interface CategoryMerger {
    List merge(boolean enabled, NewsCategories categories, TopCategoriesInfo topCategoriesInfo, List list);
}
