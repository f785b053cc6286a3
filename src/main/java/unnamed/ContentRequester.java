/*
 * Prepares and sends feed requests: it checks that settings and network are ready, builds URLs,
 * cache modes and JSON bodies, and runs each request through the disk cache, the network client,
 * or both. buildRequestParams and buildRequest read params.hostConfig.languageRegion, so
 * isSettingReady must pass before either is called. ItemCallback writes entries into
 * session.requestDataStore.posts, and buildPayload later reads them back as clip ids, so both
 * share that store through the session. RequestExecutor.fetch chooses the route from the request's
 * CacheMode; send always goes straight to the network.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.opera.mini.pro.R;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentRequester extends RequestUrlBuilder {
    /**
     * Every network load, from fetch or send, goes through this executor's LoadCallback3 client.
     */
    public final RequestExecutor executor;
    /**
     * Holds the requestDataStore that ItemCallback fills and buildPayload reads, plus the enabled
     * flag and excludedIds that control recording.
     */
    public final NewsFeedEventLogger session;
    public PageListener pageListener;

    public ContentRequester(LoadCallback3 loadCallback,
                            ConfigItem config,
                            NewsFeedEventLogger session) {
        super(config);
        executor = new RequestExecutor(loadCallback);
        pageListener = null;
        this.session = session;
    }

    /**
     * Reads the connectivity monitor once; when offline it reports ApiError -6 with the localized
     * connection-failed title, and a null callback only skips that report. The self argument is
     * not read.
     */
    public static boolean checkNetwork(ContentRequester self, Callback<?> errorCallback) {
        boolean ready = AppContext.getConnectivityMonitor().getInfo().isConnected();
        if (!ready) {
            if (errorCallback != null) {
                errorCallback.onError(new ApiError(-6,
                        AppContext.context.getString(R.string.dialog_title_connection_failed)));
            }
            return false;
        }
        return true;
    }

    /**
     * Nothing can be sent until the host config carries a language/region, because every request is built with
     * params.hostConfig.languageRegion; a null callback only suppresses the -1 error.
     */
    public final boolean isSettingReady(Callback<?> errorCallback) {
        // Either a missing params or a null language/region fails the check.
        if (params == null || params.hostConfig.languageRegion == null) {
            if (errorCallback != null) {
                errorCallback.onError(new ApiError(-1, "setting not ready."));
            }
            return false;
        }
        return true;
    }

    public final RequestParams buildRequestParams(Uri.Builder urlBuilder,
                                                  boolean isFirstPage,
                                                  VideoInfo pageInfo,
                                                  String payload) {
        RequestParams.CacheMode cacheMode;
        // The first page always takes the CACHE route, even when pageInfo is given.
        if (isFirstPage) {
            cacheMode = RequestParams.CacheMode.CACHE;
            urlBuilder.appendQueryParameter("action", "refresh");
        } else if (pageInfo == null) {
            cacheMode = RequestParams.CacheMode.NETWORK_WITH_CACHE;
            urlBuilder.appendQueryParameter("action", "refresh");
        } else {
            cacheMode = RequestParams.CacheMode.NETWORK_ONLY;
            urlBuilder.appendQueryParameter("action", "load_more");
            // start_id is sent only when the server said more pages exist and gave a non-empty id;
            // otherwise load_more is sent with no cursor.
            if (pageInfo.hasMore && !TextUtils.isEmpty(pageInfo.startId)) {
                urlBuilder.appendQueryParameter("start_id", pageInfo.startId);
            }
        }
        // Assumes isSettingReady passed, since params and hostConfig.languageRegion are dereferenced here.
        return new RequestParams(null, null, params.hostConfig.languageRegion, params.name, urlBuilder.build(),
                "application/json", payload, cacheMode);
    }

    /**
     * Only sets a JSON content type and body when payload is non-null; a null payload uses the
     * shorter constructor with neither.
     */
    public final RequestUrlBuilder.AuthenticatedRequest buildRequest(Uri uri, String payload) {
        if (payload != null) {
            return new RequestUrlBuilder.AuthenticatedRequest(null, null, params.hostConfig.languageRegion,
                    params.name, uri, "application/json", payload);
        } else {
            return new RequestUrlBuilder.AuthenticatedRequest(null, null, params.hostConfig.languageRegion,
                    params.name, uri);
        }
    }

    /**
     * A null id selects the acceptAll filter, so every stored post id goes into the body.
     */
    public final String buildDefaultPayload() {
        return buildPayload(null);
    }

    // Builds the request body with the known clip ids and the clips played so far.
    public final String buildPayload(String id) {
        RequestDataStore store = session.requestDataStore;
        JSONObject playedClips = null;
        JSONObject payload = new JSONObject();
        JSONObject socialIds = new JSONObject();
        JSONObject clipIds = new JSONObject();
        // A JSONException stops the remaining puts in this block, but the method still returns
        // whatever the payload holds so far.
        try {
            payload.put("version", 3);
            payload.put("social_id_list", socialIds);
            payload.put("instaclip_id_list", clipIds);
            // With an id, only entries that matchesId accepts for that id are written; for
            // example, buildPayload("x") writes just the records matched against "x".
            EntryFilter filter = id == null
                    ? RequestDataStore::acceptAll
                    : entry -> RequestDataStore.matchesId(id, entry);
            RequestDataStore.writeIds(store.posts, filter, clipIds);
        } catch (JSONException e) {
        }
        // The played list is added only when the tracker exists; an existing but empty cache still
        // adds an empty object.
        if (PlayedClipTracker.instance != null) {
            playedClips = new JSONObject();
            // Walks the values of the cache's snapshot map in that map's iteration order.
            for (PlayedClip clip : (Collection<PlayedClip>) ((LinkedHashMap) PlayedClipTracker.instance.cache.snapshot()).values()) {
                try {
                    Pair pair = clip.toEntry();
                    // Clips with no entry are skipped; a later clip with the same key replaces the
                    // earlier value, since JSONObject.put overwrites.
                    if (pair == null) {
                        continue;
                    }
                    playedClips.put((String) pair.first, pair.second);
                } catch (JSONException e) {
                }
            }
        }
        if (playedClips != null) {
            try {
                payload.put("instaclips_played_list", playedClips);
            } catch (JSONException e) {
            }
        }
        return payload.toString();
    }

    /**
     * Turns a raw JSON response into a typed StatusResponse with the given parser and reports the
     * outcome to a typed Callback; a null cb makes both paths do nothing.
     */
    public static class ParsedResponseHandler<T> extends JsonResponseCallback {
        public JsonParser<StatusResponse<T>> parser;
        public Callback<T> cb;

        public ParsedResponseHandler(JsonParser<StatusResponse<T>> parser, Callback<T> cb) {
            this.parser = parser;
            this.cb = cb;
        }

        /**
         * Every transport failure, whether cancelled or not, is reported as ApiError -2 with the
         * raw data string as its message.
         */
        @Override
        public void onError(boolean cancelled, String data) {
            if (this.cb == null) {
                return;
            }

            this.cb.onError(new ApiError(
                    -2,
                    data));
        }

        @Override
        public void onSuccess(HttpResponse response, JSONObject json) throws JSONException {
            if (this.cb == null) {
                return;
            }

            // A JSONException from the parser is not caught here; it goes up to whoever called
            // onSuccess.
            StatusResponse<T> result = this.parser.parse(json);

            // A null parse result is dropped: neither onSuccess nor onError is called.
            if (result == null) return;

            // Success needs both status code 0 and non-null data; for example, code 0 with null
            // data still goes to onError, carrying that code-0 status.
            if (result.status.code != 0 || result.data == null) {
                this.cb.onError(result.status);
            } else {
                this.cb.onSuccess(result.data);
            }
        }
    }

    public interface Callback<T> {
        void onSuccess(T result);

        void onError(ApiError error);
    }

    /**
     * A request that also carries the CacheMode that RequestExecutor.fetch uses to choose between
     * disk and network.
     */
    public static class RequestParams
            extends RequestUrlBuilder.AuthenticatedRequest {
        public CacheMode cacheMode;

        public RequestParams(
                String domain,
                String cookie,
                KeyValue msign,
                String idfa, Uri url,
                String method,
                String params,
                CacheMode cacheMode) {
            // The domain and cookie arguments are not passed on; the superclass always receives
            // null for both.
            super(null, null, msign, idfa, url, method, params);
            this.cacheMode = cacheMode;
        }

        /**
         * In fetch, CACHE reads from disk only and skips the network check, NETWORK_ONLY loads
         * without storing, and NETWORK_WITH_CACHE loads and stores HTTP 200 responses on disk.
         */
        public enum CacheMode {
            CACHE,
            NETWORK_ONLY,
            NETWORK_WITH_CACHE;

            CacheMode() {
            }
        }
    }

    /**
     * A non-static inner class, so it can reach the enclosing session; after passing the result
     * on, it records each NamedEntry in the session's request data store.
     */
    public class ItemCallback implements Callback<ListResult<?>> {
        public final Callback<ListResult<?>> delegate;
        public final String section;

        public ItemCallback(Callback<ListResult<?>> delegate) {
            this.delegate = delegate;
            this.section = null;
        }

        public ItemCallback(Callback<ListResult<?>> delegate, String section) {
            this.delegate = delegate;
            this.section = section;
        }

        @Override
        public void onError(ApiError error) {
            if (delegate != null) {
                delegate.onError(error);
            }
        }

        @Override
        public void onSuccess(ListResult<?> result) {
            // The delegate is called first, so the recording below runs after the delegate's own
            // handling; result.items is read even when the delegate is null.
            if (delegate != null) {
                delegate.onSuccess(result);
            }

            // Only NamedEntry items are kept; other item types are ignored for recording.
            List<NamedEntry> items = new ArrayList<>();
            for (Object item : result.items) {
                if (item instanceof NamedEntry) {
                    items.add((NamedEntry) item);
                }
            }
            if (items.size() > 0) {
                NewsFeedEventLogger logger = session;
                // Nothing is recorded while the logger is disabled, and ids in excludedIds are
                // skipped.
                if (logger.enabled) {
                    for (NamedEntry entry : items) {
                        if (!logger.excludedIds.contains(entry.getId())) {
                            RequestDataStore store = logger.requestDataStore;
                            // The first record for an id is kept; a later result with the same id
                            // does not replace its label, requestId or section.
                            if (!store.posts.containsKey(entry.getId())) {
                                // The section is null when this callback was built with the
                                // one-argument constructor.
                                RequestDataStore.RequestData record =
                                        new RequestDataStore.RequestData(entry.getLabel(), entry.requestId, null, section, null);
                                store.posts.put(entry.getId(), record);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends requests through the LoadCallback3 client and, depending on CacheMode, through the
     * SocialDiskCache singleton.
     */
    public class RequestExecutor {
        public final LoadCallback3 client;

        public RequestExecutor(LoadCallback3 client) {
            this.client = client;
        }

        /**
         * Order: the settings check first, then either the disk route for CACHE, or the network
         * check followed by a load; errors from either check go to errorCallback.
         */
        public void fetch(final RequestParams params,
                          final JsonResponseCallback responseCallback,
                          Callback<?> errorCallback) {
            if (!isSettingReady(errorCallback)) {
                return;
            }
            if (params.cacheMode == RequestParams.CacheMode.CACHE) {
                if (isSettingReady(errorCallback)) {
                    // The cache singleton is created lazily on first use by either branch.
                    if (SocialDiskCache.instance == null) {
                        SocialDiskCache.instance = new SocialDiskCache();
                    }
                    SocialDiskCache cache = SocialDiskCache.instance;
                    // The cache's state and pendingTasks are only touched on the main thread, and
                    // this assertion enforces that.
                    MainThread.assertOnMainThread();
                    SocialDiskCache.CacheState state = cache.state;
                    // Before the cache is ready, the read is queued in pendingTasks; once READY it
                    // runs on the disk executor; on FAIL the failure report is posted to the main
                    // thread. Any other state does nothing.
                    if (state == SocialDiskCache.CacheState.NO_READY) {
                        cache.pendingTasks.add(cache.new FetchTask(params, responseCallback));
                    } else if (state == SocialDiskCache.CacheState.READY) {
                        TaskRunner3.executeOnExecutorSafely(((ExecutorsProvider) AppContext.getExecutors()).diskExecutor,
                                cache.new FetchTask(params, responseCallback), new Void[0]);
                    } else if (state == SocialDiskCache.CacheState.FAIL) {
                        MainThread.post(() -> SocialDiskCache.reportInitFailure(responseCallback));
                    }
                }
            } else {
                // Only network routes need connectivity; a CACHE read above works offline.
                if (!checkNetwork(ContentRequester.this, errorCallback)) {
                    return;
                }
                if (params.cacheMode == RequestParams.CacheMode.NETWORK_WITH_CACHE) {
                    // Wraps the caller's callback so a successful response is delivered first and
                    // stored on disk afterwards.
                    client.onLoaded(params, new JsonResponseCallback() {
                        @Override
                        public void onError(boolean cancelled, String data) {
                            responseCallback.onError(cancelled, data);
                        }

                        @Override
                        public void onSuccess(HttpResponse response, JSONObject json) throws JSONException {
                            responseCallback.onSuccess(response, json);
                            // Only HTTP 200 responses are stored; any other status is delivered
                            // but not cached.
                            if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {
                                if (SocialDiskCache.instance == null) {
                                    SocialDiskCache.instance = new SocialDiskCache();
                                }
                                SocialDiskCache cache = SocialDiskCache.instance;
                                // This assertion means the client must deliver onSuccess on the
                                // main thread.
                                MainThread.assertOnMainThread();
                                SocialDiskCache.CacheState state = cache.state;
                                // Unlike the read path, there is no FAIL branch here, so a failed
                                // cache simply stores nothing.
                                if (state == SocialDiskCache.CacheState.NO_READY) {
                                    cache.pendingTasks.add(cache.new OfferTask(params, response));
                                } else if (state == SocialDiskCache.CacheState.READY) {
                                    TaskRunner3.executeOnExecutorSafely(((ExecutorsProvider) AppContext.getExecutors()).diskExecutor,
                                            cache.new OfferTask(params, response), new Void[0]);
                                }
                            }
                        }
                    });
                } else {
                    client.onLoaded(params, responseCallback);
                }
            }
        }

        /**
         * Sends a prepared JSON request straight to the client with no cache step, after the same
         * settings and network checks as fetch.
         */
        public void send(JsonRequestParams params,
                         JsonResponseCallback responseCallback,
                         Callback<?> errorCallback) {
            if (!isSettingReady(errorCallback)) {
                return;
            }
            if (!checkNetwork(ContentRequester.this, errorCallback)) {
                return;
            }
            client.onLoaded(params, responseCallback);
        }
    }
}
