/*
 * Builds the local-push URL from the news feed host and the session's values, then sends it as a
 * JSON request. It reports the parsed notifications to the callback, or null on any request error.
 * parse turns each object in "data" into a string map, then a notification bundle marked as news
 * feed origin, then ActionParams built by PushNotificationFactory.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the notifications to show later on this device (local push) and reports them as a list,
 * or null when the request failed. Each entry of the answer's "data" list is one push payload.
 */
public class LocalPushFetchTask implements Runnable {
    public final PushNotificationFactory2 request;
    public final ResultCallback<List<ActionParams>> callback;

    public LocalPushFetchTask(PushNotificationFactory2 request, ResultCallback<List<ActionParams>> callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The session must already be set; its host config gives the base URL and its fields give
        // "features" and "uid".
        ConfigItem config = request.session;
        URL baseUrl = config.hostConfig.newsFeedUrl;
        // Scheme, authority and path are copied from the base URL, and the endpoint path is joined
        // onto that path. For example, a base path "/api" becomes "/api/v1/news/nativepush/local".
        Uri uri = new Uri.Builder().scheme(baseUrl.getProtocol()).encodedAuthority(baseUrl.getAuthority())
                .encodedPath(baseUrl.getPath())
                .appendQueryParameter("product", "mini").appendQueryParameter("features", String.valueOf(config.index))
                .appendQueryParameter("uid", config.name).appendQueryParameter("ac", MiscUtils.getNetworkTypeName())
                .appendQueryParameter("lang", Locale.getDefault().toLanguageTag())
                .appendEncodedPath("v1/news/nativepush/local").build();
        JsonRequestParams params = new JsonRequestParams(uri.toString(),
                Collections.singletonMap("Cache-Control", "no-cache"));
        request.httpClient.client.send(params, new JsonResponseCallback() {
            @Override
            public void onError(boolean cancel, String error) {
                // Null, not an empty list, so the caller can tell a failed request from one that
                // found nothing.
                callback.onResult(null);
            }

            @Override
            public void onSuccess(HttpResponse response, JSONObject json) {
                callback.onResult(parse(json));
            }
        });
    }

    public static List<ActionParams> parse(JSONObject json) {
        List<ActionParams> result = new ArrayList<>();
        JSONArray items = json.optJSONArray("data");
        if (items == null) {
            // An answer without a "data" array gives an empty list.
            return result;
        }
        Context context = AppContext.context;
        PushNotificationFactory factory = new PushNotificationFactory(context);
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            // Array items that aren't objects are skipped.
            if (item == null) {
                continue;
            }
            Map<String, String> data = new HashMap<>();
            Iterator<String> keys = item.keys();
            try {
                while (keys.hasNext()) {
                    String key = keys.next();
                    data.put(key, item.getString(key));
                }
                Bundle bundle = NotificationHelper.buildNotificationBundle(data);
                // Set after the bundle is built; Bundle.putInt replaces any "origin" the payload
                // brought with it.
                bundle.putInt("origin", ActionParams.SourceType.NEWSFEED.value);
                // If building or creating throws IllegalArgumentException, only this entry is
                // dropped; earlier entries stay in the result.
                result.add(factory.create(context, bundle));
            } catch (JSONException | IllegalArgumentException e) {
                // An entry that can't be read is left out.
            }
        }
        return result;
    }
}
