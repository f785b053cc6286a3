package unnamed;

import android.net.Uri;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A news API request: the subclass adds its path to the feed's base URI, the answer is read as an
 * ArticleFeed and the subclass turns it into items, which go to the callback.
 */
public abstract class BaseNewsRequest extends ProductUrlBuilder {
    public final LoadCallback3 client;
    public final NewsFeedEventLogger eventLogger;
    public final NewsCardFactory itemParser;
    public final boolean refresh;
    public final boolean isCachedData;
    public final String entryId;

    public BaseNewsRequest(LoadCallback3 client, ItemContext itemContext, ConfigItem config, NewsFeedEventLogger eventLogger, boolean refresh, boolean isCachedData) {
        this(client, itemContext, config, eventLogger, refresh, isCachedData, null);
    }

    public BaseNewsRequest(LoadCallback3 client, ItemContext itemContext, ConfigItem config, NewsFeedEventLogger eventLogger, String entryId) {
        this(client, itemContext, config, eventLogger, false, false, entryId);
    }

    private BaseNewsRequest(LoadCallback3 client, ItemContext itemContext, ConfigItem config, NewsFeedEventLogger eventLogger, boolean refresh, boolean isCachedData, String entryId) {
        super(config, itemContext);
        this.client = client;
        this.eventLogger = eventLogger;
        this.itemParser = new NewsCardFactory(config, itemContext);
        this.refresh = refresh;
        this.isCachedData = isCachedData;
        this.entryId = entryId;
    }

    /** Adds the request's path and parameters to the base URI. */
    public void configureUri(Uri.Builder builder) {
    }

    public JsonRequestParams createRequestParams(String url) {
        return new JsonRequestParams(url);
    }

    /** Turns the answer into items; accessType is the network type the request was built under. */
    public abstract List<AbstractRequest> parseResponse(ArticleFeed feed, String accessType) throws JSONException;

    /** Sends the request; the parsed items, or the failure, go to the callback. */
    public void execute(ContentLoader.LoadCallback<AbstractRequest> callback) {
        Uri.Builder builder = buildUri();
        configureUri(builder);
        String accessType = sessionId;
        client.onLoaded(createRequestParams(builder.build().toString()), new JsonResponseCallback() {
            @Override
            public void onSuccess(HttpResponse response, JSONObject json) throws JSONException {
                List<AbstractRequest> items = parseResponse(ArticleFeed.fromJson(json), accessType);
                callback.onItemsLoaded(BaseNewsRequest.this, items);
            }

            @Override
            public void onFailure(boolean retryable, String message) {
                callback.onLoadError(BaseNewsRequest.this);
            }
        });
    }
}
