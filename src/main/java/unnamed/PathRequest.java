/*
 * News request that appends a fixed encoded path to the base URI, sends it as a JSON GET with an
 * empty body, and turns the feed into cards.
 */
package unnamed;

import android.net.Uri;

import java.util.List;

import org.json.JSONException;

public class PathRequest extends BaseNewsRequest {
    public final String path;

    public PathRequest(LoadCallback3 callback, ConfigItem config,
                ItemContext itemContext, String path) {
        super(callback, itemContext, config, null, false, false);
        this.path = path;
    }

    @Override 
    public void configureUri(Uri.Builder builder) {
        super.configureUri(builder);
        // Appended after super.configureUri, so the path follows the parent's segments.
        builder.appendEncodedPath(path);
    }

    @Override 
    public JsonRequestParams createRequestParams(String url) {
        return new JsonGetRequest(url, "application/json", "");
    }

    @Override 
    public List<AbstractRequest> parseResponse(ArticleFeed feed, String cursor) throws JSONException {
        // The cursor argument is ignored and null is passed instead.
        return itemParser.buildCardsFromResponse(feed, null);
    }
}
