/*
 * Wraps one news feed item as a data source handle keyed by its article id. createArguments turns
 * the item into a Bundle of string arguments for showing the article. The values come from the
 * item, its feed info and the key.
 */
package unnamed;

import android.os.Bundle;

public class NewsArticleArguments extends DataSource.DataSourceHandle {

    public final NewsFeedItem item;

    public NewsArticleArguments(PushRefreshManager pagerAdapter, NewsFeedItem item) {
        this.item = item;
    }

    @Override
    public String getKey() {
        return item.feedInfo.articleId;
    }

    public Bundle createArguments() {
        Bundle arguments = new Bundle();
        arguments.putString(
                "show_news_backend",
                ShowNewsAction.getBackendName(AdSize.NewsFeed));
        arguments.putString("show_news_request_id", item.feedInfo.requestId);
        arguments.putString("show_article_news_id", item.newsId);
        arguments.putString("show_article_article_id", getKey());
        arguments.putString("show_article_final_url", item.originalUri.toString());
        arguments.putString("show_article_reader_mode_url", item.shareUri.toString());

        String category = item.category;
        // A null item category falls back to "top_news", so the back destination is set to a
        // non-null string.
        if (category == null) {
            category = "top_news";
        }

        arguments.putString("show_article_back_dest", category);
        arguments.putString("show_article_open_type", item.transcodeMode.value);
        arguments.putString("newsfeed_recommend_type", item.feedInfo.recommendType);
        arguments.putString("newsfeed_hot_topic", item.feedInfo.hotTopicId);
        arguments.putString("newsfeed_category", item.feedInfo.category);
        arguments.putString("newsfeed_type", item.sessionId);
        return arguments;
    }
}
