package unnamed;

import java.util.Collection;
import java.util.List;

/**
 * The categories as the user sees them: all listed ones in the user's order, the checked ones and
 * where the checked set came from.
 */
public final class CategoryResult {

    public final CategoryLoadResult loadResult;
    public final List<Category> allCategories;
    public final List<Category> selectedCategories;
    public final Collection<Category> checkedCategories;
    public final UpdateSource updateSource;

    public CategoryResult(CategoryLoadResult loadResult, List<Category> allCategories,
                          Collection<Category> checkedCategories, UpdateSource updateSource) {
        this.loadResult = loadResult;
        this.allCategories = allCategories;
        // The order the user gave is the order of the stored rows.
        this.selectedCategories = allCategories;
        this.checkedCategories = checkedCategories;
        this.updateSource = updateSource;
    }
}
