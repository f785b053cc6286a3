/*
 * A data source that hands out one push news item per open() call, from a queue shared by all
 * instances. When the queue is empty, open posts a push_refresh request through MainThread and
 * blocks for up to 20 seconds. It then appends the returned feed items to the queue and returns
 * the first one, or null. close empties the shared queue.
 */
package unnamed;

import android.content.Context;
import android.os.ConditionVariable;

import java.io.IOException;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Hands out queued push items one at a time, refreshing the queue from the server when it is empty.
 */
public class PushRefreshManager implements DataSource {
    /**
     * A synchronized list. pollPush also locks on it, so the empty check and the removal happen as
     * one step.
     */
    public static final List<NewsFeedItem> pendingPushes = Collections.synchronizedList(new LinkedList<NewsFeedItem>());

    public static final long REFRESH_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(20);
    public final ConfigHttpFactory newsClient;
    public NewsItemContext params;

    public PushRefreshManager(NewsItemContext params, ConfigHttpFactory newsClient) {
        this.newsClient = newsClient;
        this.params = params;
    }


    /**
     * Returns null when the repository has no host config or no user id, so callers must handle a
     * missing manager.
     */
    public static PushRefreshManager create(Context context) {
        NewsFeedRepository newsFeedRepository = new NewsFeedRepository(context);
        HostConfig hostConfig = newsFeedRepository.getHostConfig();
        String newsFeedUserId = newsFeedRepository.getUserId();
        if (hostConfig == null || newsFeedUserId == null) {
            return null;
        }
        // Cookies for these requests are kept under their own storage name.
        CookieManager cookieMgr = new CookieManager(new CookieStorage("PushManagerCookies", context, 0L), null);
        ConfigHttpFactory newsClient = new ConfigHttpFactory(new RequestManager(cookieMgr, new NewsFeedRequestFactory()));
        NewsItemContext params = new NewsItemContext(hostConfig, newsFeedRepository.getCategoriesFeatures(), newsFeedUserId);
        return new PushRefreshManager(params, newsClient);
    }

    @Override
    public DataSource.DataSourceHandle open() throws IOException {
        MainThread.shutdown();
        final NewsFeedItem feedItem = pollPush();
        final AtomicBoolean error = new AtomicBoolean(false);
        if (feedItem == null) {
            final ConditionVariable conditionVariable = new ConditionVariable(false);
            // This starts as true and only a callback clears it. If block gives up after the
            // timeout without any callback having run, it stays true and a timeout is reported.
            final AtomicBoolean operationTimeout = new AtomicBoolean(true);
            MainThread.post(new Runnable() {

                @Override
                public void run() {
                    new PathRequest(newsClient.client, new ConfigItem(params.server, params.features, params.userId), new ItemContext(null, "newsfeed", FeedSection.FAKE_MAIN), "v1/news/push_refresh").execute(new ContentLoader.LoadCallback<AbstractRequest>() {

                        @Override
                        public void onLoadError(BaseNewsRequest loader) {
                            error.set(true);
                            // The timeout flag is cleared here so that a load error is reported as
                            // an error rather than as a timeout.
                            operationTimeout.set(false);
                            conditionVariable.open();
                        }

                        @Override
                        public void onItemsLoaded(BaseNewsRequest loader, List<AbstractRequest> items) {
                            List<NewsFeedItem> feedItems = new ArrayList<NewsFeedItem>();
                            // Only NewsFeedItem results are queued; any other item type is
                            // dropped.
                            for (AbstractRequest i : items) {
                                if (i instanceof NewsFeedItem) {
                                    feedItems.add((NewsFeedItem) i);
                                }
                            }
                            pendingPushes.addAll(feedItems);
                            operationTimeout.set(false);
                            conditionVariable.open();
                        }

                    });
                }

            });
            // Returns early as soon as either callback opens the condition.
            conditionVariable.block(REFRESH_TIMEOUT_MS);
            if (operationTimeout.get()) {
                throw new IOException("push refresh download timeout");
            }
            if (error.get()) {
                throw new IOException("push refresh error");
            }
            // A refresh can return no feed items, and another caller can take queued items first,
            // so this poll can still yield null.
            final NewsFeedItem item = pollPush();
            if (item != null) {
                return new NewsArticleArguments(this, item);
            }
            return null;
        }
        return new NewsArticleArguments(this, feedItem);
    }

    @Override
    public void close() {
        // The queue is static, so this also discards items queued by other instances.
        pendingPushes.clear();
    }

    public final NewsFeedItem pollPush() {
        synchronized (pendingPushes) {
            return pendingPushes.isEmpty() ? null : pendingPushes.remove(0);
        }
    }
}
