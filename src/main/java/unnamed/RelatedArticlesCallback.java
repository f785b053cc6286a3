/*
 * Turns a related articles JSON response into a SectionItems for the TaskCallback2, or reports
 * failure. onSuccess parses an ArticleFeed, builds cards through relatedModel's card factory, logs
 * them and any preloading articles, records experiments, then calls onMessage.
 */
package unnamed;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RelatedArticlesCallback extends JsonResponseCallback {
    public final BlockContentItem relatedModel;
    public final TaskCallback2 callback;

    public RelatedArticlesCallback(BlockContentItem relatedModel, TaskCallback2 callback) {
        this.relatedModel = relatedModel;
        this.callback = callback;
    }

    @Override
    public void onError(boolean retryable, String message) {
        // retryable and message are ignored; every error reaches the callback as a plain onFailed.
        callback.onFailed();
    }

    @Override
    public void onSuccess(HttpResponse response, JSONObject object) throws JSONException {
        ArticleFeed feed = ArticleFeed.fromJson(object);
        List<AbstractRequest> docs = relatedModel.cardFactory.buildCardsFromResponse(feed, relatedModel.title);
        // An empty card list is thrown as a JSONException rather than delivered as an empty
        // section.
        if (docs.isEmpty()) {
            throw new JSONException("empty related articles");
        }
        relatedModel.logger.onItemsUpdated(docs);
        List<AbstractRequest> extraDocs = null;
        // When preloading articles are absent or empty, extraDocs stays null and SectionItems gets
        // null for them.
        if (feed.preloadingArticles != null && feed.preloadingArticles.length > 0) {
            extraDocs = relatedModel.cardFactory.buildCards(feed.preloadingArticles, feed.requestId, relatedModel.title);
            relatedModel.flagItems(extraDocs);
            relatedModel.logger.onItemsUpdated(extraDocs);
        }
        relatedModel.logger.setExperiments(feed.experiments);
        callback.onMessage(new SectionItems(feed.title, docs, null, feed.moreId, feed.logo, extraDocs));
    }
}
