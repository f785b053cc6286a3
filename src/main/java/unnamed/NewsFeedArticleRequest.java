/*
 * Push action that opens a news feed article, adding hot topic, category, recommend type and news
 * type to the generic article action. The constructor reads these from a Bundle and accepts only
 * the news feed backend with a request id and a news type; toBundle and writeTo store them back.
 * isExpired registers the article with the news feed controller, starts read-status and
 * related-article requests, and returns true once it has done so, or false when there is no
 * request id.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.URL;

public class NewsFeedArticleRequest extends ShowArticleAction {
    public final String category;
    public final String hotTopic;
    public final String newsType;
    public final String recommendType;

    public NewsFeedArticleRequest(Context context, Bundle bundle) throws IllegalArgumentException {
        super(context, bundle);
        // The checks run backend, then request id, then news type, so the message names the first
        // failure. Hot topic, category and recommend type fall back to empty strings, but a
        // missing or empty news type throws.
        if (this.backend == AdSize.NewsFeed) {
            if (!TextUtils.isEmpty(this.requestId)) {
                this.hotTopic = bundle.getString("newsfeed_hot_topic", "");
                this.category = bundle.getString("newsfeed_category", "");
                this.recommendType = bundle.getString("newsfeed_recommend_type", "");
                String string = bundle.getString("newsfeed_type");
                if (!TextUtils.isEmpty(string)) {
                    this.newsType = string;
                    return;
                }
                throw new IllegalArgumentException("Newsfeed type empty or missing");
            }
            throw new IllegalArgumentException("Request id empty or missing");
        }
        throw new IllegalArgumentException("Only newsfeed backend allowed");
    }

    @Override // unnamed.ShowArticleAction
    public Intent createIntent(Context context) {
        return createActionIntent(context, "com.opera.android.action.SHOW_NEWSFEED_ARTICLE");
    }

    @Override // unnamed.ShowArticleAction
    public Bundle toBundle() {
        Bundle bundle = super.toBundle();
        bundle.putString("newsfeed_hot_topic", this.hotTopic);
        bundle.putString("newsfeed_category", this.category);
        bundle.putString("newsfeed_recommend_type", this.recommendType);
        bundle.putString("newsfeed_type", this.newsType);
        return bundle;
    }

    @Override // unnamed.ShowArticleAction
    public boolean isExpired() {
        // Without a request id nothing is registered and false is returned.
        if (TextUtils.isEmpty(this.requestId)) {
            return false;
        }
        URL url = this.readerModeUrl;
        if (url != null) {
            // The reader-mode URL is rewritten through URLUtils.appendParams before the item below
            // is built from it.
            this.readerModeUrl = AppUtils.parseUrl(URLUtils.appendParams(url.toString(), AppContext.getNewsFacade().getNewsFeed().readStatusTracker.config, 0, null, null).toString());
        }
        FeedInfo feedInfo = new FeedInfo(this.requestId, this.articleId, null, this.hotTopic, this.category, this.recommendType, null, null);
        Uri uri = Uri.parse("");
        NewsFeedController tb = AppContext.getNewsFacade().getNewsFeed();
        if (tb != null) {
            NewsFeedArticleProvider provider = new NewsFeedArticleProvider(tb);
            String type = this.newsType;
            String empty = "";
            URL url2 = this.readerModeUrl;
            // A minimal item: most text fields empty, counts zero, the reader-mode URL or
            // Uri.EMPTY when there is none, and the final URL as a parsed Uri.
            NewsFeedItem item = new NewsFeedItem(empty, type, empty, empty, uri, openType, url2 == null ? Uri.EMPTY : Uri.parse(url2.toString()), Uri.parse(this.finalUrl.toString()), uri, 0L, empty, empty, 0, 0, 0, 0, null, null, null, null, null, this.newsId, null, 0L, feedInfo, null, null, provider, 0, null);
            NewsFeedController controller = AppContext.getNewsFacade().getNewsFeed();
            // The item is added to the known articles and stored under the controller's store key
            // before either request below refers to its id.
            controller.knownArticles.add(item);
            controller.articleStore.put(item, controller.storeKey);
            ReadStatusTracker tracker = controller.readStatusTracker;
            String id = item.feedInfo.articleId;
            if (tracker.config != null) {
                NewsFeedItem current = tracker.currentItem;
                // The read-status request goes out only when the tracker has a config and the
                // article differs from its current item, so the same article does not trigger it
                // twice.
                if (current == null || !current.feedInfo.articleId.equals(id)) {
                    ConfigHttpFactory factory = tracker.httpFactory;
                    ConfigItem config = tracker.config;
                    ItemContext itemContext = tracker.itemContext;
                    // A factory without an endpoint throws IllegalStateException out of isExpired,
                    // after the item has already been registered.
                    if (factory.endpoint == null) {
                        throw new IllegalStateException();
                    }
                    new NewsEntryRequest(factory.client, config, id, itemContext, factory.endpoint).execute(new ReadStatusCallback(tracker));
                }
            }
            // The pushed article's related articles are fetched for the feed (ItemsLoadedListener).
            ValueObserver2 related = controller.holder;
            if (related.latestValue != null) {
                new NewsEntryRequest(related.source.client, related.latestValue, id, related.config, related.source.endpoint).execute(new ItemsLoadedListener(related));
            }
            // The superclass result is not used; whenever a controller exists this method returns
            // true.
            super.isExpired();
            return true;
        }
        throw null;
    }

    @Override // unnamed.ShowArticleAction
    public PushNotificationFactory.NotificationActionType getType() {
        return PushNotificationFactory.NotificationActionType.SHOW_NEWSFEED_ARTICLE;
    }

    @Override // unnamed.ShowArticleAction
    public void writeTo(DataOutputStream dataOutputStream) throws IOException {
        super.writeTo(dataOutputStream);
        // A zero int sits between the superclass fields and the four strings below. None of the
        // strings can be null, because the constructor gives each an empty default or rejects it.
        dataOutputStream.writeInt(0);
        dataOutputStream.writeUTF(this.hotTopic);
        dataOutputStream.writeUTF(this.category);
        dataOutputStream.writeUTF(this.recommendType);
        dataOutputStream.writeUTF(this.newsType);
    }
}
