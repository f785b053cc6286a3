package unnamed;

import java.util.List;

/**
 * The server's category list for the locale of a response.
 */
public final class CategoryLoadResult {

    public final CategoryResponse response;
    public final List<Category> categories;

    public CategoryLoadResult(CategoryResponse response, List<Category> categories) {
        this.response = response;
        this.categories = categories;
    }
}
