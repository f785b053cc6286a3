package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a "categories" array into SourceKey entries for the listener. The listener must be a
 * CategoryDataLoader.CategoryLoadHandler, or the cast throws.
 */
public class CategoryListCallback extends JsonResponseCallback {
    public final SourcePair.Listener listener;

    public CategoryListCallback(SourcePair  pair, SourcePair.Listener listener) {
        this.listener = listener;
    }

    /**
     * Every error, fatal or not, reaches the handler as a null version and a null list.
     */
    @Override
    public void onError(boolean isFatal, String details) {
        ((CategoryDataLoader.CategoryLoadHandler) listener).onCategoriesLoaded(null, null);
    }

    @Override
    public void onSuccess(HttpResponse httpResponse, JSONObject json)
            throws JSONException {
        JSONArray array = json.getJSONArray("categories");
        final ArrayList<SourceKey> categories = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); ++i) {
            JSONObject obj = array.getJSONObject(i);
            SourceKey sourceKey = null;
            String code = obj.optString("code", null);
            String name = obj.optString("name", null);
            // Entries missing either code or name are skipped, so the list can be shorter than the
            // array.
            if(name != null && code != null)
            {
                sourceKey = new SourceKey(code, name);
            }
            if (sourceKey != null) {
                categories.add(sourceKey);
            }
        }
        // A missing version does not fail the parse. A missing categories array throws
        // JSONException.
        String version = json.optString("version");
        ((CategoryDataLoader.CategoryLoadHandler) listener).onCategoriesLoaded(version, categories);
    }
}
