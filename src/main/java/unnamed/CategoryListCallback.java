/*
 * Parses a category list response and hands the result to a listener. onSuccess builds Category
 * objects from each JSON entry and passes them along with the response's version string. onError
 * passes two nulls, so the listener can tell a failure from an empty list.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a "categories" array into Category entries for the listener. The listener must be a
 * CategoryDataLoader.CategoryLoadHandler, or the cast throws.
 */
public class CategoryListCallback extends JsonResponseCallback {
    public final CategoryFetcher.Listener listener;

    public CategoryListCallback(CategoryFetcher pair, CategoryFetcher.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(boolean isFatal, String details) {
        ((CategoryDataLoader.CategoryLoadHandler) listener).onCategoriesLoaded(null, null);
    }

    @Override
    public void onSuccess(HttpResponse httpResponse, JSONObject json)
            throws JSONException {
        // getJSONArray throws JSONException when "categories" is missing or is not an array, so
        // such a response leaves this method without the listener being called.
        JSONArray array = json.getJSONArray("categories");
        final ArrayList<Category> categories = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); ++i) {
            JSONObject categoryJson = array.getJSONObject(i);
            Category category = null;
            // An entry that lacks either code or name is skipped rather than failing the whole
            // list, so the result may be shorter than the JSON array.
            String code = categoryJson.optString("code", null);
            String name = categoryJson.optString("name", null);
            if(name != null && code != null)
            {
                category = new Category(code, name);
            }
            if (category != null) {
                categories.add(category);
            }
        }
        // optString without a default yields an empty string, not null, when "version" is absent.
        String version = json.optString("version");
        ((CategoryDataLoader.CategoryLoadHandler) listener).onCategoriesLoaded(version, categories);
    }
}
