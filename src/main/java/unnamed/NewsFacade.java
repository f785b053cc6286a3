package unnamed;

import android.content.Context;

import com.opera.mini.pro.R;

import java.util.HashMap;
import java.util.Map;

public class NewsFacade {

    public final Map<AccountKey, UpdateTask<? extends BaseMediaItem>> streamCache;
    public NewsFeedController newsFeed;
    public SettingsStore scheduler;
    public NewsLocaleSource feedListenerHub;
    public DiscoverFeed recSysFeed;

    public NewsFacade() {
        streamCache = new HashMap<>();
        scheduler = new SettingsStore();
    }

    /**
     * Streams are cached by key. When createUpdateTask returns null, nothing is cached and
     * StreamNotFoundException is thrown, so the next call tries again.
     */
    public final UpdateTask<? extends BaseMediaItem> getStream(AccountKey key) throws StreamNotFoundException {
        UpdateTask<? extends BaseMediaItem> stream = streamCache.get(key);
        if (stream == null) {
            stream = key.account.createUpdateTask(key);
            if (stream == null) {
                throw new StreamNotFoundException("The specified stream could not be handled");
            } else {
                streamCache.put(key, stream);
            }
        }
        return stream;
    }

    public CookieSyncHelper getFeed() {
        // Ordinal 1 selects the recommendation feed and 2 the news feed; any other source gives
        // null.
        switch (PreferenceStore2.getLeanplumListener().getBackend().ordinal()) {
            case 1:
                return getRecSysFeed();
            case 2:
                return getNewsFeed();
        }
        return null;
    }

    /** The active feed as its cookie helper (see {@link #getFeed()}); null when none is active. */
    public CookieSyncHelper getCookieSyncHelper() {
        return getFeed();
    }

    /** The backend of source ordinal 1, the recommendation feed. */
    public DiscoverFeed getAlternateBackend() {
        return getRecSysFeed();
    }

    /** The backend of source ordinal 2, the news feed. */
    public NewsFeedController getFeedBackend() {
        return getNewsFeed();
    }

    public void addListener(ResultListener6<FeedEvent> listener) {
        getListenerHub().request(listener);
    }

    /**
     * Created lazily and shared by both feeds, so listeners added here reach whichever feed is
     * active.
     */
    public final NewsLocaleSource getListenerHub() {
        if (feedListenerHub == null) {
            feedListenerHub = new NewsLocaleSource(scheduler);
        }
        return feedListenerHub;
    }

    public NewsFeedController getNewsFeed() {
        if (newsFeed == null) {
            NewsFeedController controller = new NewsFeedController(AppContext.context, scheduler, new CategoryResponseSource(scheduler, getListenerHub()), AppContext.getConnectivityMonitor());
            // Assigned before loadStream runs, so a nested call during loading returns this
            // controller instead of building a second one. If loadStream throws, the field stays
            // set and the stream is not loaded again.
            newsFeed = controller;
            AccountKey key = new ItemContext(controller, "newsfeed", FeedSection.FAKE_MAIN);
            loadStream(key);
        }
        return newsFeed;
    }

    /** The news feed controller, created on first use (see {@link #getNewsFeed()}). */
    public NewsFeedController getNewsFeedBackend() {
        return getNewsFeed();
    }

    public NewsFeedController getFeedController() {
        return getNewsFeed();
    }

    /** Adds items to the news feed's own item lists (see NewsFeedController.itemTracker). */
    public FeedStore getFeedStore() {
        return new FeedStore(getNewsFeed());
    }

    public DiscoverFeed getRecSysFeed() {
        Context context = AppContext.context;
        if (recSysFeed == null) {
            recSysFeed = new DiscoverFeed(context, scheduler, getListenerHub());
            loadStream(recSysFeed.createTopicFeed(new SourceKey("RECSYS_MAIN", context.getResources().getString(R.string.news_for_you))));
        }
        return recSysFeed;
    }

    /**
     * getStream may throw StreamNotFoundException, in which case no observer is registered.
     */
    public final void loadStream(AccountKey key) {
        UpdateTask<? extends BaseMediaItem> stream = getStream(key);
        stream.subscriptions.register(new StreamSubscription(stream, new StreamObserver(key)));
    }
}
