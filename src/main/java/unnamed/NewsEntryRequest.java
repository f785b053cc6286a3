/*
 * Request for one news entry: it appends v1/news/entry/ and the entry id to the base URI, and on
 * response builds cards for that entry, reports them and the feed's experiments to the event
 * logger, and returns at most the first card.
 */
package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;

public class NewsEntryRequest extends BaseNewsRequest {

    public NewsEntryRequest(LoadCallback3 loadCallback,
                            ConfigItem configItem, String entryId,
                            ItemContext loadContext,
                            NewsFeedEventLogger feedEventLogger) {
        super(loadCallback, loadContext, configItem, feedEventLogger, entryId);
    }

    @Override
    public void configureUri(Uri.Builder target) {
        super.configureUri(target);
        // The entry id is appended as is, without percent-encoding, so it must already be encoded.
        target.appendEncodedPath("v1/news/entry").appendEncodedPath(entryId);
    }

    @Override
    public List<AbstractRequest> parseResponse(ArticleFeed articles, String payload) throws JSONException {
        List<AbstractRequest> nonNullRequests = itemParser.buildCardsFromResponse(articles, entryId);
        eventLogger.onItemsUpdated(nonNullRequests);
        eventLogger.setExperiments(articles.experiments);
        // The logger sees every card, but callers get only the first: three cards give a
        // one-element list, while zero or one cards are returned unchanged.
        if (nonNullRequests.size() <= 1) {
            return nonNullRequests;
        } else {
            return Collections.singletonList(nonNullRequests.get(0));
        }
    }
}
