/*
 * Runs on a category load result. It drops every checked category whose id appears in the stored
 * set of removed ids, then clears that setting. A category update starts only if something was
 * actually dropped.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Takes the categories listed in the "discover_removed_category_list" setting out of the checked
 * set once, then clears the setting.
 */
public class RemovedCategoryListener extends SingleResultListener {
    public static final String KEY = "discover_removed_category_list";

    public final CategoryLoader loader;

    public RemovedCategoryListener(CategoryLoader loader) {
        super(loader);
        this.loader = loader;
    }

    @Override
    public void handleResult(Object obj) {
        CategoryResult result = (CategoryResult) obj;
        // A null set means nothing is pending, so the result is left untouched.
        Set<String> removed = PreferenceStore2.getSettingsManager().getStringSetSetting(KEY);
        if (removed == null) {
            return;
        }
        List<Category> checked = new ArrayList<>();
        for (Category category : result.checkedCategories) {
            if (!removed.contains(category.id)) {
                checked.add(category);
            }
        }
        // The setting is cleared even when no id matched, so the same ids are never applied twice.
        // For example, checked {a,b,c} with removed {b,x} leaves {a,c}; the sizes 3 and 2 differ,
        // so the update starts.
        PreferenceStore2.getSettingsManager().setStringSetSetting(KEY, null);
        if (checked.size() != result.checkedCategories.size()) {
            loader.startUpdate(checked, null, result.updateSource);
        }
    }
}
