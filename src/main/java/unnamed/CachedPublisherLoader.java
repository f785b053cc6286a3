/*
 * Loads the list of publishers from a news feed endpoint. It tries a cached response first and
 * falls back to a network request. loadPublishers builds the URL with createUriBuilder and asks
 * the cache for a stored HttpResponse; if that response is readable, its JSON is parsed through
 * parsePublishers. Otherwise a cacheable JSON request goes to requestQueue, and a successful
 * response is handed to the cache's transform before it is parsed. Every outcome reaches the
 * caller's ItemsListener3, either as onItemsChanged with the publishers or as onReset.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashSet;
import java.util.LinkedHashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CachedPublisherLoader {
    /**
     * May be null, in which case loadPublishers always uses the network; when present it is also
     * cast to BaseTransformer to receive fresh responses.
     */
    public final BackgroundExecutor cache;

    public final ConfigItem endpointConfig;

    public final LoadCallback3 requestQueue;

    public CachedPublisherLoader(LoadCallback3 requestQueue,
                                 ConfigItem pullServiceEndpointConfig, BackgroundExecutor cache) {
        this.requestQueue = requestQueue;
        this.endpointConfig = pullServiceEndpointConfig;
        this.cache = cache;
    }

    /**
     * Copies only the scheme, authority and path of the configured newsFeedUrl, so any query or
     * fragment on that URL is not part of the result.
     */
    public Uri.Builder createUriBuilder() {
        ConfigItem pullServiceEndpointConfig = this.endpointConfig;
        URL endpoint = pullServiceEndpointConfig.hostConfig.newsFeedUrl;
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme(endpoint.getProtocol()).encodedAuthority(endpoint.getAuthority()).encodedPath(endpoint.getPath());
        return uriBuilder;
    }

    /**
     * request_id is optional and becomes null when absent; a missing publishers array throws
     * JSONException. Every parsed publisher's extras is tagged with the same request id.
     */
    public final void parsePublishers(JSONObject snews, ItemsListener3 listener) throws JSONException {
        String requestId = snews.optString("request_id", null);
        JSONArray publishersArray = snews.getJSONArray("publishers");
        // The LinkedHashSet keeps the array order and drops a publisher equal to one already
        // added; the listener gets the set even when it is empty.
        HashSet<CardInfo> publishers = new LinkedHashSet<>();
        for (int i = 0; i < publishersArray.length(); i++) {
            final CardInfo publisher = CardInfo.fromJson(publishersArray.getJSONObject(i));
            publisher.extras.requestId = requestId;
            publishers.add(publisher);
        }
        listener.onItemsChanged(publishers);
    }

    /**
     * Load list of Publisher objects to a provided callback.
     */
    public void loadPublishers(final ItemsListener3 listener) {
        // The same URL string serves as the cache lookup key and as the network request URL.
        final String url = createUriBuilder().build().toString();

        if (cache != null) {
            final HttpResponse response = cache.submit(url);
            if (response != null) {
                try {
                    final InputStream inputStream = response.openBodyStream();
                    // A cached response without a body is treated like a read failure: the outer
                    // catch swallows it and the code falls through to the network request.
                    if (inputStream == null) throw new IOException();
                    try {
                        // An IOException while reading passes through the finally to the outer
                        // catch, which also leads to the network fallback.
                        final String content = AppUtils2.readStreamAsUtf8(inputStream);
                        try {
                            JSONObject json = new JSONObject(content);
                            parsePublishers(json, listener);
                        } catch (JSONException e) {
                            // Malformed cached JSON resets the listener and does not retry over
                            // the network.
                            listener.onReset();
                        }
                    } finally {
                        try {
                            inputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    // Reached once the cached body has been read, whether parsing succeeded or
                    // not, so no network request follows.
                    return;
                } catch (IOException ignored) {
                }
            }
        }

        final JsonRequestParams request = new JsonRequestParams(url);
        // The network fallback request is marked cacheable.
        request.cacheable = true;
        requestQueue.onLoaded(request, new JsonResponseCallback() {
            @Override
            public void onError(boolean commerror, String errorMessage) {
                // Any request error resets the listener, whatever the commerror flag says.
                listener.onReset();
            }

            @Override
            public void onSuccess(HttpResponse response, JSONObject snews) throws JSONException {
                // The fresh response goes to the cache's transform, keyed by URL and GET, before
                // parsing; a JSONException from parsePublishers propagates out of onSuccess.
                if (cache != null) {
                    ((BaseTransformer) cache).transform(url, RequestTypes.Request.HttpMethod.GET, response);
                }
                parsePublishers(snews, listener);
            }
        });
    }
}
