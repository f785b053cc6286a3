/*
 * Builds a categories URL from the news feed URL of the callback's location, adding the features
 * and, when set, the user id. It sends the request through the city provider's client. On success,
 * each category becomes a FeedSection and the optional cities become a CityIndex; both are passed
 * to onCategoriesLoaded with the overridden flag, the raw cities JSON and the located city. Any
 * error passes false and nulls instead.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the news host for its categories and local news cities and hands them to the categories
 * load; a failed request hands over null sections.
 */
public class CategoriesRequest implements Runnable {
    public final NewsFeedLoader.CategoriesCallback callback;

    public CategoriesRequest(NewsFeedLoader.CategoriesCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        NewsItemContext location = callback.location;
        URL url = location.server.newsFeedUrl;
        // Keeps the feed URL's scheme, authority and path, then appends the categories path; a
        // path of /api gives /api/v1/news/categories.
        Uri.Builder builder = new Uri.Builder()
                .scheme(url.getProtocol())
                .encodedAuthority(url.getAuthority())
                .encodedPath(url.getPath())
                .appendEncodedPath("v1/news/categories")
                .appendQueryParameter("features", String.valueOf(location.features));
        if (!TextUtils.isEmpty(location.userId)) {
            builder.appendQueryParameter("uid", location.userId);
        }
        callback.source.cityProvider.client.send(new JsonRequestParams(builder.build().toString()),
                new JsonResponseCallback() {
                    @Override
                    public void onSuccess(HttpResponse response, JSONObject json) throws JSONException {
                        // getJSONArray throws JSONException when "categories" is missing, and
                        // onSuccess lets that exception propagate.
                        JSONArray categories = json.getJSONArray("categories");
                        List<FeedSection> sections = new ArrayList<>(categories.length());
                        for (int i = 0; i < categories.length(); i++) {
                            JSONObject category = categories.getJSONObject(i);
                            // has_pages defaults to false when absent; every section is built with
                            // its last flag false.
                            sections.add(new FeedSection(category.getString("code"),
                                    category.getString("name"), category.optBoolean("has_pages"), false));
                        }
                        JSONArray cities = json.optJSONArray("cities");
                        CityIndex cityIndex = null;
                        if (cities != null) {
                            List<CityInfo> list = new ArrayList<>(cities.length());
                            for (int i = 0; i < cities.length(); i++) {
                                list.add(CityInfo.fromJson(cities.getJSONObject(i)));
                            }
                            cityIndex = new CityIndex(list);
                        }
                        // Cities go over twice: as raw JSON text (null when absent) and as a
                        // parsed CityIndex; a missing located_city gives null.
                        callback.onCategoriesLoaded(json.optBoolean("overridden"),
                                cities == null ? null : cities.toString(), sections, cityIndex,
                                json.optString("located_city", null));
                    }

                    @Override
                    public void onError(boolean retryable, String message) {
                        callback.onCategoriesLoaded(false, null, null, null, null);
                    }
                });
    }
}
