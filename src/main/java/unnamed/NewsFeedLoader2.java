/*
 * Loads the news feed configuration by attaching a user id to the host and index that ArticleStore
 * delivers. Each loader gets a NewsFeedCallback that registers with listenerRegistry. onItem picks
 * the user id in this order: the repository's current id if it belongs to this host, then an id
 * stored earlier for the host, then a new id requested from the host's device_id endpoint. Chosen
 * ids and their host are written to the newsfeed shared preferences. cancel only stops results
 * from reaching the LoaderHelper; storage and the change event still happen.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.opera.android.news.newsfeed.NewsFeedUidChangedEvent;

import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsFeedLoader2 extends DataSource3<ConfigItem> {
    public final ArticleStore listenerRegistry;
    public final ConfigHttpFactory fetcher;
    public final NewsFeedRepository repository;

    public NewsFeedLoader2(NewsFeedRepository newsFeedRepository, SettingsStore settingsStore, ConfigHttpFactory configHttpFactory, ArticleStore handlerSource) {
        super(settingsStore);
        this.repository = newsFeedRepository;
        this.fetcher = configHttpFactory;
        this.listenerRegistry = handlerSource;
    }

    @Override
    public LoaderCallback createLoaderCallback(LoaderHelper loaderHelper) {
        return new NewsFeedCallback(loaderHelper);
    }

    public class NewsFeedCallback implements LoaderCallback, ResultListener6 {
        public CallbackHandler request;
        public boolean cancelled;
        /**
         * Holds the device id request in flight; it is cleared when an id is found locally.
         */
        public DeviceIdRequest pendingCall;
        public final LoaderHelper<ConfigItem> callback;

        public NewsFeedCallback(LoaderHelper<ConfigItem> loaderHelper) {
            this.callback = loaderHelper;
            NewsFeedLoader2.this.listenerRegistry.request(this);
        }

        @Override
        public void onDone() {
            // onDone invalidates the outer loader instead of handling new data in this callback.
            NewsFeedLoader2.this.invalidate();
        }

        @Override
        public void onItem(Object obj) {
            CallbackHandler callbackHandler = (CallbackHandler) obj;
            String body = null;
            if (callbackHandler == null) {
                // A null handler delivers a null result unless the callback has been cancelled.
                finishWithoutResult(null);
                return;
            }
            this.request = callbackHandler;
            // The current id is reused only if one exists and the stored user_host is either
            // absent or equal to this host's URL key.
            if (NewsFeedLoader2.this.repository.getUserId() != null) {
                URL url = callbackHandler.hostConfig.newsFeedUrl;
                String string = AppContext.context.getSharedPreferences(DiscoverSettingsKey.NEWSFEED.prefName, Context.MODE_PRIVATE).getString("user_host", null);
                // Reuse the current user id while it belongs to this host
                if (string == null ? true : string.equals(NewsFeedRepository.urlKey(url))) {
                    this.pendingCall = null;
                    HostConfig hostConfig = callbackHandler.hostConfig;
                    int index = callbackHandler.index;
                    String userId = NewsFeedLoader2.this.repository.getUserId();
                    ConfigItem configItem = new ConfigItem(hostConfig, index, userId);
                    // Records the item's name as this host's known id with overwrite false, so an
                    // id already stored is kept; this runs even after cancel.
                    storeUserId(configItem, configItem.name, false);
                    if (this.cancelled) {
                        return;
                    }
                    ((DataSource3.ResultListener) this.callback).onResult(configItem);
                    return;
                }
            }
            CallbackHandler handler = this.request;
            // Falls back to an id stored earlier for this host; a null or empty value moves on to
            // the server request.
            String knownUserId = NewsFeedLoader2.this.repository.getKnownUserId(handler.hostConfig.newsFeedUrl);
            if (!TextUtils.isEmpty(knownUserId)) {
                this.pendingCall = null;
                onUidResolved(handler, knownUserId);
                return;
            }
            // No known id for this host: ask the server for one
            DeviceIdRequest deviceIdRequest = new DeviceIdRequest(NewsFeedLoader2.this.fetcher.client, handler);
            this.pendingCall = deviceIdRequest;
            LoadCallback7 uidCallback = new LoadCallback7(this, deviceIdRequest, handler);
            String advertisingId = AdvertisingIdProvider.getAdvertisingId();
            // A missing advertising id is sent as an empty string.
            if (advertisingId == null) {
                advertisingId = "";
            }
            URL url = deviceIdRequest.handler.hostConfig.newsFeedUrl;
            Uri uri = new Uri.Builder().scheme(url.getProtocol()).encodedAuthority(url.getAuthority()).encodedPath(url.getPath()).appendEncodedPath("device_id").build();
            JSONObject json = new JSONObject();
            try {
                json.put("advertising_id", advertisingId);
                // If building the JSON fails, body stays null and the request is sent with that
                // null body.
                body = json.toString();
            } catch (JSONException unused) {
            }
            // The reply passes through DeviceIdCallback to uidCallback, which holds this callback,
            // the request and the handler.
            deviceIdRequest.client.send(new JsonRequestParams(uri.toString(), "application/json", body), new DeviceIdCallback(deviceIdRequest, uidCallback));
        }

        @Override
        public void cancel() {
            this.cancelled = true;
        }

        /**
         * The argument is ignored; the loader receives null here unless the callback has been
         * cancelled.
         */
        public final void finishWithoutResult(ConfigItem item) {
            if (this.cancelled) {
                return;
            }
            ((DataSource3.ResultListener) this.callback).onResult(null);
        }

        public final void onUidResolved(CallbackHandler handler, String userId) {
            // Storing the host here means the next onItem for this host reuses the id through the
            // user_host check.
            NewsFeedLoader2.this.repository.setUserId(userId);
            URL url = handler.hostConfig.newsFeedUrl;
            AppContext.context.getSharedPreferences(DiscoverSettingsKey.NEWSFEED.prefName, Context.MODE_PRIVATE).edit().putString("user_host", NewsFeedRepository.urlKey(url)).apply();
            ConfigItem item = new ConfigItem(handler.hostConfig, handler.index, userId);
            if (!this.cancelled) {
                ((DataSource3.ResultListener) this.callback).onResult(item);
            }
            // The change event is posted even after cancel.
            EventBus.post(new NewsFeedUidChangedEvent());
        }

        public final void storeUserId(CallbackHandler handler, String userId, boolean overwrite) {
            URL url = handler.hostConfig.newsFeedUrl;
            // Writes under known_user_id_ followed by the URL key, but only when getKnownUserId
            // returns null for the URL or overwrite is set.
            if (NewsFeedLoader2.this.repository.getKnownUserId(url) == null || overwrite) {
                AppContext.context.getSharedPreferences(DiscoverSettingsKey.NEWSFEED.prefName, Context.MODE_PRIVATE).edit().putString(new StringBuilder("known_user_id_").append(NewsFeedRepository.urlKey(url)).toString(), userId).apply();
            }
        }
    }
}
