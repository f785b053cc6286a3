package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The stored news categories: one row a category in the recsys "category" table (whether the
 * server lists it, whether the user checked it, its place in the user's order), and the list's
 * version and locale in the discover settings. The reads and writes run off the main thread, on
 * {@link #executor} or in the loaders' tasks.
 */
public class CategoryRepository {

    public static final String COLUMN_ID = "category_id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_IN_LIST = "in_list";
    public static final String COLUMN_CHECKED = "checked";
    public static final String COLUMN_POSITION = "position";

    public final Context context;
    public final Executor executor = Executors.newSingleThreadExecutor();

    public CategoryRepository(Context context) {
        this.context = context;
    }

    public final SharedPreferences prefs() {
        return context.getSharedPreferences(DiscoverSettingsKey.DISCOVER_SETTINGS.prefName, Context.MODE_PRIVATE);
    }

    public String getCategoriesVersion() {
        return prefs().getString("categories_version", null);
    }

    public String getVcat() {
        return prefs().getString("categories_vcat", null);
    }

    /** The locale stored under the two keys, or null when none is stored. */
    public KeyValue readLocale(String languageKey, String regionKey) {
        SharedPreferences prefs = prefs();
        String language = prefs.getString(languageKey, null);
        String region = prefs.getString(regionKey, null);
        if (language == null || region == null) {
            return null;
        }
        return new KeyValue(region, language);
    }

    public UpdateSource getUpdateSource() {
        int ordinal = prefs().getInt("categories_update_source", UpdateSource.DEFAULT_VALUES.ordinal());
        UpdateSource[] values = UpdateSource.values();
        return ordinal >= 0 && ordinal < values.length ? values[ordinal] : UpdateSource.DEFAULT_VALUES;
    }

    /** The categories the server lists, in the user's order. */
    public List<Category> getStoredCategories() {
        return queryCategories(true, false, true);
    }

    public Collection<Category> getCheckedCategories() {
        return new HashSet<>(queryCategories(true, true, false));
    }

    /**
     * @param listedOnly only the categories that the server's list holds
     * @param checkedOnly only the checked ones
     * @param ordered in the user's order
     */
    public List<Category> queryCategories(boolean listedOnly, boolean checkedOnly, boolean ordered) {
        StringBuilder selection = new StringBuilder();
        List<String> args = new ArrayList<>();
        if (listedOnly) {
            selection.append(COLUMN_IN_LIST).append(" = ?");
            args.add("1");
        }
        if (checkedOnly) {
            if (selection.length() > 0) {
                selection.append(" AND ");
            }
            selection.append(COLUMN_CHECKED).append(" = ?");
            args.add("1");
        }
        List<Category> categories = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(RecsysCategoryColumns.CATEGORY_URI,
                new String[] {COLUMN_ID, COLUMN_NAME},
                selection.length() > 0 ? selection.toString() : null,
                args.isEmpty() ? null : args.toArray(new String[0]),
                ordered ? COLUMN_POSITION + " ASC" : null);
        if (cursor == null) {
            return categories;
        }
        try {
            while (cursor.moveToNext()) {
                categories.add(new Category(cursor.getString(0), cursor.getString(1)));
            }
        } finally {
            cursor.close();
        }
        return categories;
    }

    public ContentValues toContentValues(Category category, boolean inList, boolean checked, int position) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_ID, category.id);
        values.put(COLUMN_NAME, category.name);
        values.put(COLUMN_IN_LIST, inList ? 1 : 0);
        values.put(COLUMN_CHECKED, checked ? 1 : 0);
        values.put(COLUMN_POSITION, position);
        return values;
    }

    /** Checks exactly the given categories and records where the choice came from. */
    public void setCheckedCategories(Collection<Category> checked, UpdateSource source) {
        Set<Category> set = new HashSet<>(checked);
        for (Category category : queryCategories(false, false, false)) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_CHECKED, set.contains(category) ? 1 : 0);
            context.getContentResolver().update(RecsysCategoryColumns.CATEGORY_URI, values,
                    COLUMN_ID + " = ?", new String[] {category.id});
        }
        prefs().edit().putInt("categories_update_source", source.ordinal()).apply();
    }

    /** Stores the user's order: each category's place in the list. */
    public void setCategoryOrder(List<Category> order) {
        for (int i = 0; i < order.size(); i++) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_POSITION, i);
            context.getContentResolver().update(RecsysCategoryColumns.CATEGORY_URI, values,
                    COLUMN_ID + " = ?", new String[] {order.get(i).id});
        }
    }
}
