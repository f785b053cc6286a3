/*
 * Builds and parses one news-feed request for a feed section. configureUri chooses the endpoint
 * path by kind of section, the main feed, the top-news cluster or a category id, then adds the
 * located city, a preload referrer and the refresh or load-more action. parseResponse turns the
 * reply into card items, passes them and the experiments to the event logger and queues a finished
 * event. loadMoreCount also selects the mode: a negative value means a refresh, which is also
 * passed to the base class, while zero or more means a load-more with that count.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONException;

public class NewsFeedRequest extends BaseNewsRequest {
    public final int loadMoreCount;

    public NewsFeedRequest(LoadCallback3 callback, ItemContext itemContext, int loadMoreCount, ConfigItem legacyConfig, NewsFeedEventLogger eventTracker, boolean isCachedData) {
        // loadMoreCount < 0 is how the base class is told this is a refresh.
        super(callback, itemContext, legacyConfig, eventTracker, loadMoreCount < 0, isCachedData);
        this.loadMoreCount = loadMoreCount;
    }

    @Override
    public void configureUri(Uri.Builder builder) {
        super.configureUri(builder);
        NewsFeedController controller = AppContext.getNewsFacade().getNewsFeed();
        FeedSection currentSection = this.extras.config;
        // A fake section stands for the main feed here.
        boolean isMainFeed = currentSection.isFake();
        if (isMainFeed) {
            builder.appendEncodedPath("v1/news/main");
            String location = controller.settings2.getLastLocatedCity();
            // The city is sent only when it is non-empty and the controller counts it as a local
            // city.
            if (!TextUtils.isEmpty(location) && controller.isLocalCity(location)) {
                builder.appendQueryParameter("ip_city", location);
            }
        } else if (currentSection.isTopNews()) {
            builder.appendEncodedPath("v1/news/top_news_cluster");
            String subPath = currentSection.subPage.get();
            // An empty sub-page leaves the bare cluster path.
            if (!TextUtils.isEmpty(subPath)) {
                builder.appendEncodedPath(subPath);
            }
        } else {
            builder.appendEncodedPath("v1/news/category").appendEncodedPath(currentSection.id);
        }

        String lastCategory = controller.category;
        // The main feed is compared as "topnews". When the controller's current category differs
        // from the section requested, the request is marked as a preload; for example, with
        // controller category "sports" and the main feed requested, referrer=preload is added.
        String expectedCategory = isMainFeed ? "topnews" : currentSection.id;
        if (!TextUtils.equals(lastCategory, expectedCategory)) {
            builder.appendQueryParameter("referrer", "preload");
        }

        // For example, -1 gives action=refresh, while 2 gives action=load_more&load_more_count=2.
        if (this.loadMoreCount < 0) {
            builder.appendQueryParameter("action", "refresh");
        } else {
            builder.appendQueryParameter("action", "load_more");
            builder.appendQueryParameter("load_more_count", Integer.toString(this.loadMoreCount));
        }
    }

    @Override
    public List<AbstractRequest> parseResponse(ArticleFeed payload, String response) throws JSONException {
        // The item parser builds the cards from the parsed payload; the same list is returned and
        // reported to the logger.
        List<AbstractRequest> processed = this.itemParser.buildCardsFromResponse(payload, null);
        this.eventLogger.onItemsUpdated(processed);
        this.eventLogger.setExperiments(payload.experiments);
        // Chooses the finished event with the same sign rule as configureUri.
        if (this.loadMoreCount < 0) {
            NewsFeedEventLogger logger = this.eventLogger;
            NewsFeedEventLogger.RefreshEvent event = new NewsFeedEventLogger.RefreshEvent(payload.requestId, response);
            // Both events carry the payload's request id and the raw response text and go into the
            // logger's article queue.
            logger.addEvent(logger.articleQueue, event);
        } else {
            NewsFeedEventLogger logger = this.eventLogger;
            NewsFeedEventLogger.LoadMoreEvent event = new NewsFeedEventLogger.LoadMoreEvent(payload.requestId, response);
            logger.addEvent(logger.articleQueue, event);
        }
        return processed;
    }
}
