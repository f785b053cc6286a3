/*
 * Builds a category load-more request: configureUri adds the category path and load-more
 * parameters after the base URI parts, and parseResponse turns the returned feed into cards
 * through the item parser.
 */
package unnamed;

import android.net.Uri;

import java.util.List;

import org.json.JSONException;

/**
 * Loads the items of one news category, count of them, as the feed's load-more does.
 */
public class FeedRequest extends BaseNewsRequest {
    public final String sectionId;
    public final int count;

    public FeedRequest(LoadCallback3 client, ConfigItem config, ItemContext itemContext, String sectionId, int count) {
        super(client, itemContext, config, null, false, false);
        this.sectionId = sectionId;
        this.count = count;
    }

    @Override
    public void configureUri(Uri.Builder builder) {
        super.configureUri(builder);
        // The path is appended encoded, so sectionId must already be URL-safe; for example, "top"
        // with count 10 adds "v1/news/category/top?action=load_more&load_more_count=10".
        builder.appendEncodedPath("v1/news/category").appendEncodedPath(sectionId);
        builder.appendQueryParameter("action", "load_more");
        builder.appendQueryParameter("load_more_count", Integer.toString(count));
    }

    @Override
    public List<AbstractRequest> parseResponse(ArticleFeed feed, String accessType) throws JSONException {
        return itemParser.buildCardsFromResponse(feed, null);
    }
}
