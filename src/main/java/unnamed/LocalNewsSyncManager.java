/*
 * Keeps the latest NewsItemContext delivered through the loader and sends the user's subscribed
 * city ids to the local-news update endpoint. The constructor and onDone each call
 * eventBus.request(this). onItem stores the delivered item. onDone clears the stored context, the
 * cached CityIndex and the request, stops and drops any BackoffTimer, then requests again.
 * updateCityList drives the supplied backoff: success stops it and runs onSuccess, failure starts
 * it.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.net.URL;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalNewsSyncManager implements ResultListener6 {
    public final NewsFeedRepository host;
    public final SettingsStore network;
    public final ConfigHttpFactory settings;
    public final NewsFeedLoader2 eventBus;
    public CityIndex cachedSource;
    public NewsRequest request;
    public NewsItemContext userState;
    public BackoffTimer progress;

    public LocalNewsSyncManager(NewsFeedRepository host, SettingsStore network, NewsFeedLoader2 eventBus, ConfigHttpFactory settings) {
        this.host = host;
        this.network = network;
        this.eventBus = eventBus;
        this.settings = settings;
        eventBus.request(this);
    }

    @Override
    public void onDone() {
        userState = null;
        cachedSource = null;
        request = null;
        if (progress != null) {
            progress.stop();
            progress = null;
        }
        eventBus.request(this);
    }

    @Override
    public void onItem(Object item) {
        userState = (NewsItemContext) item;
    }

    public CityIndex getLocalNewsSource() {
        // Returns null until onItem has stored a context. Once loaded, the index is reused until
        // onDone clears it, even if a newer context arrives through onItem.
        if (cachedSource == null && userState != null) {
            cachedSource = host.loadCityIndex(userState.server.newsFeedUrl);
        }
        return cachedSource;
    }

    public final void updateCityList(final NewsRequest request, final Runnable onSuccess, final BackoffTimer backoff) {
        ResultCallback onComplete =
                new ResultCallback() {
                    @Override
                    public void onResult(Object success) {
                        // The result must be a non-null Boolean; null would throw when unboxed.
                        if ((Boolean) success) {
                            backoff.stop();
                            onSuccess.run();
                        } else {
                            backoff.start();
                        }
                    }
                };
        URL url = request.config.server.newsFeedUrl;
        List<String> cityIdList = request.cityStore.getSubscribedCities(url);
        String body = null;
        try {
            // A null city list leaves body null, which is reported as success without any request
            // being sent. An empty list still posts an empty city_list.
            if (cityIdList != null) {
                JSONArray cityList = new JSONArray();
                for (String id : cityIdList) {
                    JSONObject city = new JSONObject();
                    city.put("city_id", id);
                    cityList.put(city);
                }
                JSONObject payload = new JSONObject();
                payload.put("news_device_id", request.config.userId);
                payload.put("city_list", cityList);
                body = payload.toString();
            }
        } catch (JSONException e) {
        }

        if (TextUtils.isEmpty(body)) {
            onComplete.onResult(true);
        } else {
            URL parsUrl = request.config.server.newsFeedUrl;
            // The endpoint is appended to the feed URL's own path, so a feed path of /api gives
            // /api/v1/localnews/user/update. Any query or fragment of the feed URL is dropped.
            Uri uri = new Uri.Builder()
                    .scheme(parsUrl.getProtocol())
                    .encodedAuthority(parsUrl.getAuthority())
                    .encodedPath(parsUrl.getPath())
                    .appendEncodedPath("v1/localnews/user/update")
                    .build();
            // UrlCheckCallback is given onComplete, so whether the backoff stops or starts depends
            // on what it reports.
            request.httpClient.post(new RequestParams(uri.toString(), "application/json", body),
                    new UrlCheckCallback(request, url, cityIdList, onComplete));
        }
    }
}
