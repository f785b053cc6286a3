/*
 * Discover request for the suggestions list, built from language, country, an optional category
 * and the cached category version. Its callback wrapper passes results through to the listener
 * callback. The wrapper watches for the server's category-version error header; when it appears,
 * the stored version and cached categories are cleared, a refresh starts, and the response is
 * reported as an error. The provider must be a CategoryProviderImpl, since both the constructor
 * and the wrapper cast it.
 */
package unnamed;

import android.content.Context;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryRequest extends DiscoverRequest {
    public final CategoryProvider categoryProvider;

    public CategoryRequest(LoadCallback3 discoverSettings, ClientState suggestionProvider, KeyValue language, CategoryProvider categoryProvider, int maxResults, int offset, Category category) {
        super(discoverSettings, suggestionProvider, maxResults, offset, "/api/1.0/suggestions/list");
        this.uriBuilder
                .appendQueryParameter("format", "1");
        this.categoryProvider = categoryProvider;
        this.uriBuilder.appendQueryParameter("language", language.language);
        this.uriBuilder.appendQueryParameter("country", language.country);
        // The default category sends no category parameter.
        if (!category.isDefault()) {
             this.uriBuilder.appendQueryParameter("category", category.id);
        }
        this
                .uriBuilder
                .appendQueryParameter("source_set", "mini")
                .appendQueryParameter("client_version", "52.2.2254.54723");

        // The vcat value comes from the category repository; when it is null the parameter is left
        // out.
        String vcat = ((CategoryProviderImpl) categoryProvider).dataLoader.repository.getVcat();
        if (vcat != null) {
            this.uriBuilder.appendQueryParameter("vcat", vcat);
        }
    }

    @Override
    public JsonResponseCallback createCallback(DiscoverRequest.Listener cookies) {
        // Wraps the listener callback so that the header check in shouldSkip runs before the
        // delegate handles the response.
        return new CallbackWrapper(new DiscoverRequest.ListenerCallback(cookies));
    }

    public class CallbackWrapper extends JsonResponseCallback {
        public final JsonResponseCallback delegate;

        public CallbackWrapper(JsonResponseCallback jsonResponseCallback) {
            this.delegate = jsonResponseCallback;
        }

        @Override
        public void onError(boolean success, String feedjitCookie) {
            this.delegate.onError(success, feedjitCookie);
        }

        @Override
        public boolean accepts(HttpResponse response) {
            return this.delegate.accepts(response);
        }

        // A category version mismatch reported by the server drops the cached categories and reloads them.
        @Override
        public boolean shouldSkip(HttpResponse headerName) {
            if (headerName.getHeader("x-error-category-version") != null) {
                CategoryDataLoader categoryLoader = ((CategoryProviderImpl) CategoryRequest.this.categoryProvider).dataLoader;
                CategoryRepository categoryRepository = categoryLoader.repository;
                if (categoryRepository == null) {
                    throw null;
                } else {
                    DiscoverSettingsKey discoversettings = DiscoverSettingsKey.DISCOVER_SETTINGS;
                    // Removes the stored categories_version and deletes every row under the
                    // category URI (null selection and arguments), then starts a refresh through
                    // the loader.
                    AppContext.context.getSharedPreferences(discoversettings.prefName, Context.MODE_PRIVATE).edit().remove("categories_version").apply();
                    categoryRepository.context.getContentResolver().delete(RecsysCategoryColumns.CATEGORY_URI, null, null);
                    CategoryDataLoader.refresh(categoryLoader);
                    this.delegate.onError(true, "Categories outdated");
                    // true marks the response as skipped; by this point the delegate has already
                    // received the error.
                    return true;
                }
            } else {
                return false;
            }
        }

        @Override
        public void onSuccess(HttpResponse headerName, JSONObject withCookie) throws JSONException {
            this.delegate.onSuccess(headerName, withCookie);
        }
    }
}
