/*
 * Wires up the news feed's loaders, stores and event logger around one shared ConfigHttpFactory
 * and one NewsFeedLoader2, and turns feed, browser and sharing activity into events on the
 * logger's queues. The constructor builds the components in dependency order and starts listeners
 * that re-subscribe from onDone, so they keep receiving updates. Articles seen in loaded streams
 * are kept in knownArticles and in per-context StreamItemStore caches, and findArticle searches
 * both so that tab, share and reader-mode events can be tied to an article. Most per-article
 * reports are sent once, using sets on the logger that onUidChanged clears. The inherited
 * CookieSyncHelper hooks treat cookie names as section ids of the current category result, and
 * onResume, clearSessionState and onAppBackgrounded resume, pause or flush the logger, the
 * ListSelection batcher and the account token timer.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.opera.android.ShareDialog;
import com.opera.android.ShowFragmentOperation;
import com.opera.android.browser.ArticlePageTapToSeeAllEvent;
import com.opera.android.browser.Browser;
import com.opera.android.browser.TabNavigatedEvent;
import com.opera.android.browser.TabPageDataEvent;
import com.opera.android.browser.webview.BrowserTapToFullEvent;
import com.opera.android.browser.webview.ReaderModeSwitchEvent;
import com.opera.android.news.newsfeed.Accounts;
import com.opera.android.news.newsfeed.AccountsToken;
import com.opera.android.news.newsfeed.EnableCommentsConfigChangedEvent;
import com.opera.android.news.newsfeed.NewsFeedArticleClickEvent;
import com.opera.android.news.newsfeed.NewsFeedArticleDurationEvent;
import com.opera.android.news.newsfeed.NewsFeedArticleImpressionEvent;
import com.opera.android.news.newsfeed.NewsFeedRequestEvent;
import com.opera.android.news.newsfeed.NewsFeedUidChangedEvent;
import com.opera.android.startpage.events.NewsFeedCategoryChangedEvent;
import com.opera.android.startpage.events.NewsFeedCategorySetEvent;
import com.opera.android.startpage.video.views.VideoFragment;
import com.opera.android.sync.SyncStatusEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The CookieSyncHelper overrides further down (createUpdateTask, createFetcher, isAllowed,
 * isBlocked, removeCookie, hasCookie) answer by looking names up in the current FeedDescriptor or
 * the last located city.
 */
public class NewsFeedController extends CookieSyncHelper {
    public final PublisherFollowManager publisherManager;
    public final NewsFeedEventLogger eventDispatcher;
    /**
     * Filled by TrackingStreamCallback and ArticleCollectingCallback, and searched first by
     * findArticle, which compares each item's feedInfo.articleId with the URL it is given.
     */
    public final Set<NewsFeedItem> knownArticles;
    public final CommentService articleLoader;
    public final DataSourceLoader categoryLoader;
    public final ConfigHolder4 queueManager;
    /**
     * Holds one StreamItemStore per ItemContext. getOrCreateCache creates them when first asked,
     * and findArticle scans all of them after knownArticles.
     */
    public final Map<ItemContext, StreamItemStore> feedCaches;
    public final PendingStoryHolder eventLog;
    /**
     * Receives one request-timing item per mapped NewsFeedRequestEvent; its batcher is paused by
     * clearSessionState, resumed by onResume and flushed by onAppBackgrounded.
     */
    public final ListSelection feedbackTracker;
    /**
     * Shared by categoryStore and commentsConfig, which are both handed this instance in the
     * constructor.
     */
    public final SqlCache cache = new SqlCache("newsfeed", 2 * 1024 * 1024);
    /**
     * Field initializers run after the superclass constructor returns, so this sees the
     * cookieHandler the superclass holds at that point; every network component below is given
     * this same instance.
     */
    public final ConfigHttpFactory dataStore = new ConfigHttpFactory(cookieHandler);
    public final NewsFeedRepository settings2;
    public final LocalNewsSyncManager videoFeedStore;
    /** Replaced with each feed config; until the first one it has none, so loads fail as not ready. */
    public VideoBackend videoBackend;
    public final ArticleStore articleStore;
    /** Key the articles put into articleStore are stored under. */
    public final String storeKey = "newsfeed";
    public final AssetUrlBuilder uriResolver;
    public final AccountSession accountManager;
    public final CommentsManager commentsManager;
    public final NewsfeedDataSource commentsConfig;
    public final NewsFeedLoader categoryStore;
    public final NewsFeedLoader2 requestManager;
    public final ValueObserver2 holder;
    public final DataSource3<CategoryResponse> accountObservable;
    public final ReadStatusTracker readStatusTracker;
    public final FeedItemLists itemTracker = new FeedItemLists();
    /**
     * Empty until the first NewsFeedCategorySetEvent; it is attached to impression and click
     * events and to article-click reports.
     */
    public String category = "";
    /**
     * Clears the comments content provider whenever an item arrives after a non-null one. For
     * example, the sequence null, account, null deletes only on the third item, while two accounts
     * in a row also delete on the second.
     */
    public final ResultListener6<CategoryResponse> accountListener = new ResultListener6<CategoryResponse>() {

        // True when the last item received was non-null.
        private boolean loggedIn;

        @Override
        public void onItem(CategoryResponse r) {
            if (loggedIn) {
                settings2.context.getContentResolver().delete(CommentsContract.CONTENT_URI, null, null);
            }
            loggedIn = r != null;
        }

        @Override
        public void onDone() {
            // Requests again after each completion, so the listener keeps following account
            // changes.
            accountObservable.request(this);
        }
    };
    /**
     * Stores every non-null ChannelInfo in the ContentRepository singleton, but posts
     * EnableCommentsConfigChangedEvent only when commentsEnabled differs from the last value.
     * Since enabled starts false, a first config with comments off posts nothing and a first
     * config with comments on posts true.
     */
    public final ResultListener6<ChannelInfo> commentsConfigListener = new ResultListener6<ChannelInfo>() {

        private boolean enabled;

        @Override
        public void onDone() {
            // Registers again after completion so later configs are also delivered.
            commentsConfig.addListener(this);
        }

        @Override
        public void onItem(ChannelInfo c) {
            // A null config is ignored, keeping the previous ChannelInfo and flag.
            if (c != null) {
                ContentRepository.getInstance().channelInfo = c;
                final boolean newValue = c.commentsEnabled;
                if (enabled != newValue) {
                    enabled = newValue;
                    EventBus.post(new EnableCommentsConfigChangedEvent(enabled));
                }
            }
        }
    };

    /**
     * The order of construction follows the arguments: each component takes ones built before it,
     * so requestManager needs articleStore, the logger needs requestManager, and so on; moving a
     * line above something it takes would pass a null field.
     */
    public NewsFeedController(Context context, SettingsStore settingsStore, DataSource3<CategoryResponse> accountObservable, ConnectivityMonitor connectivity) {
        super(context, settingsStore, new NewsFeedRequestFactory());
        this.settings2 = new NewsFeedRepository(context);
        this.accountObservable = accountObservable;
        articleStore = new ArticleStore(settings2, settings, dataStore, accountObservable);
        requestManager = new NewsFeedLoader2(settings2, settings, dataStore, articleStore);
        holder = new ValueObserver2(requestManager, dataStore, null);
        eventDispatcher = new NewsFeedEventLogger(requestManager, dataStore);
        feedbackTracker = new ListSelection(articleStore, requestManager, dataStore);
        // Assigned only after the logger exists, because the logger is itself built from
        // dataStore.
        dataStore.endpoint = eventDispatcher;
        categoryStore = new NewsFeedLoader(settings2, settings, dataStore, requestManager, cache);
        categoryLoader = new DataSourceLoader(settings, categoryStore);
        commentsConfig = new NewsfeedDataSource(settings2, settings, dataStore, requestManager, cache);

        commentsManager = new CommentsManager(requestManager, commentsConfig, dataStore);
        accountManager = new AccountSession(dataStore, requestManager);
        articleLoader = new CommentService(accountManager, requestManager, commentsConfig, dataStore);
        this.uriResolver = new AssetUrlBuilder(connectivity);
        feedCaches = new HashMap<>();
        knownArticles = new HashSet<>();
        queueManager = new ConfigHolder4(requestManager, dataStore);
        readStatusTracker = new ReadStatusTracker(requestManager, dataStore, new ReadStatusListener(this));
        // Created once and captured by the config listener, so every VideoBackend built later
        // shares these requesters.
        final VideoBackend.RequesterFactory videoRequesters = new VideoBackend.RequesterFactory(dataStore.client, eventDispatcher);
        videoBackend = new VideoBackend(null, videoRequesters);
        // Replaces videoBackend with a new instance for each ConfigItem and asks again from
        // onDone, so the backend follows every config change.
        requestManager.request(new ResultListener6<ConfigItem>() {
            @Override
            public void onItem(ConfigItem config) {
                videoBackend = new VideoBackend(config, videoRequesters);
            }

            @Override
            public void onDone() {
                requestManager.request(this);
            }
        });
        eventLog = new PendingStoryHolder();
        videoFeedStore = new LocalNewsSyncManager(settings2, settings, requestManager, dataStore);
        // Both listeners are started here; each re-subscribes itself from its own onDone.
        accountObservable.request(accountListener);
        commentsConfig.addListener(commentsConfigListener);

        this.publisherManager = new PublisherFollowManager(settings2, requestManager, dataStore);

        // Registered last, so the handler's methods, which read findArticle, eventDispatcher and
        // settings2, are only reachable once those fields are set.
        EventBus.register(new NewsFeedEventHandler());
    }

    /**
     * Static form of shouldPromptLocalNews for callers holding a controller instance.
     */
    public static boolean canPromptLocalNews(NewsFeedController manager, String city) {
        return manager.shouldPromptLocalNews(city);
    }

    public static UserIdentity getCurrentSource() {
        return NewsFeedRepository.getUserIdentity();
    }

    /**
     * Resets the stored host config and user id only when all of these hold: the version name is
     * non-empty and either starts with one fixed prefix and compares at or above one fixed build
     * string, or equals another fixed version; the current backend is Discover; and the stored
     * config came from the hosts service with one fixed feeds URL. The compareTo check is a plain
     * character-by-character String comparison.
     */
    public static void clearLegacyHostOverride(Context context) {
        String version = PreferenceStore2.getSettingsManager().versionName;
        if (!TextUtils.isEmpty(version)
                && ((version.startsWith("29.0.2254.")
                && version.compareTo("29.0.2254.119972") >= 0)
                || version.equals("30.0.2254.120663"))

                && NewsBackendProvider.getCurrent() == AdSize.Discover) {
            NewsFeedRepository settings = new NewsFeedRepository(context);
            HostConfig oldConfig = settings.getHostConfig();
            if (oldConfig != null
                    && oldConfig.origin == HostConfig.HostOrigin.NEWSFEED_HOSTS_SERVICE
                    && oldConfig.newsFeedUrl.toString().equals("https://feeds.service.example/")) {

                // The host config and the user id are always cleared together.
                settings.setHostConfig(null);
                settings.setUserId(null);
            }
        }
    }

    /**
     * Falls back to a fixed host name when the repository has no article detail host; otherwise
     * returns the host part that StringUtils.extractHost takes from the stored value.
     */
    public static String getApiHost() {
        String host = NewsFeedRepository.getArticleDetailHost();
        if (host == null) {
            return "feeds.service.example";
        }
        return StringUtils.extractHost(host);
    }

    /**
     * Returns the repository's comments-enabled flag.
     */
    public static boolean isNewsFeedEnabled() {
        return NewsFeedRepository.isCommentsEnabled();
    }

    /**
     * Returns the repository's news-bar flag.
     */
    public static boolean isPersonalizedEnabled() {
        return NewsFeedRepository.isNewsBarEnabled();
    }

    /**
     * Looks up a player for the post's video URL. When one exists, its position, duration and the
     * slot's elapsed time are sent with the trigger value and source label (each null when
     * absent); otherwise position, duration and elapsed time are 0 and both labels are null.
     */
    public void reportArticleOpen(Slot item, String url, String title, String category) {
        final ClipPlayer getiinfo = VideoManager.find(context, item.post.video.url);
        if (getiinfo != null) {
            eventDispatcher.onPostShare(item.post, category, url,
                    getiinfo.getPosition(),
                    title,
                    getiinfo.getDuration(),
                    item.getElapsedTime(),
                    getiinfo.trigger == null ? null : getiinfo.trigger.value,
                    getiinfo.source == null ? null : getiinfo.source.label);
        } else {
            eventDispatcher.onPostShare(item.post, category, url,
                    0L,
                    title,
                    0L,
                    0L,
                    null,
                    null);
        }
    }

    /**
     * Logs only a change of reaction, so setting the same reaction twice sends one event. Page
     * type is WEB_PAGE when the flag is true and NATIVE otherwise; MediaItem likes go to the video
     * queue and all others to the article queue.
     */
    public void setArticleState(NewsFeedItem item, NewsFeedItem.ReactionType action, boolean externeanroid) {
        if (item.reaction != action) {
            item.setReaction(action);
            NewsFeedEventLogger logger = this.eventDispatcher;
            String code = action.label;
            AppConfig pageType;
            if (externeanroid) {
                pageType = AppConfig.WEB_PAGE;
            } else {
                pageType = AppConfig.NATIVE;
            }
            if (item instanceof MediaItem) {
                logger.addEvent(logger.videoQueue, new NewsFeedEventLogger.LikeEvent(item, code, pageType.value));
            } else {
                logger.addEvent(logger.articleQueue, new NewsFeedEventLogger.LikeEvent(item, code, pageType.value));
            }
        }
    }

    /**
     * Marks the item IGNORE, so a later call for the same item does nothing. With executeNow false
     * only the reaction changes. With a playlist, the track is removed from the matching playlist
     * in the stream for playlist.config; without one, the item is removed from the stream for its
     * own config.
     */
    public final void removeArticle(Playlist2 playlist, NewsFeedItem item, boolean executeNow) {
        if (item.reaction != NewsFeedItem.ReactionType.IGNORE) {
            item.setReaction(NewsFeedItem.ReactionType.IGNORE);
            if (executeNow) {
                if (playlist != null) {
                    StreamItemStore stream = getOrCreateCache(playlist.config);
                    boolean removed = false;
                    // A stream whose items are not in memory is left alone, and nothing is
                    // persisted.
                    if (stream.items != null) {
                        for (AbstractRequest entry : stream.getItems()) {
                            if (entry instanceof Playlist2 && entry.equals(playlist)) {
                                Playlist2 found = (Playlist2) entry;
                                if (found.tracks.remove(item)) {
                                    // an emptied playlist is dropped from the stream as well
                                    if (found.tracks.isEmpty()) {
                                        stream.removeItem(playlist);
                                    }
                                    removed = true;
                                }
                                // Stops at the first equal playlist whether or not the track was
                                // found in it.
                                break;
                            }
                        }
                    }
                    // Writes the stream back only when something was removed.
                    if (removed) {
                        stream.persist();
                    }
                } else {
                    StreamItemStore stream = getOrCreateCache(item.config);
                    if (stream.removeItem(item)) {
                        stream.persist();
                    }
                }
            }
        }
    }

    /**
     * Pauses the logger's two stores, closes every open article with false, empties the
     * open-article set and pauses the feedback batcher. onResume undoes the pauses and schedules
     * the token renewal again.
     */
    public void clearSessionState() {
        NewsFeedEventLogger logger = this.eventDispatcher;
        logger.eventsStore.pause();
        logger.infoStore.pause();
        for (String url : logger.openArticles) {
            logger.closeArticle(url, false);
        }
        logger.openArticles.clear();
        feedbackTracker.batcher.pause();

        Accounts accounts = accountManager.accounts;
        // renewTask is posted by onResume only when a token exists, so only then is there a
        // callback to remove.
        if (accounts != null && accounts.token != null) {
            MainThread.mainHandler.removeCallbacks(accounts.renewTask);
        }
    }

    /**
     * This method and the three publisher methods below queue nothing when the card has no page
     * type, and always use the video queue.
     */
    public void onPublisherShown(CardInfo cardInfo) {
        NewsFeedEventLogger logger = this.eventDispatcher;
        if (cardInfo.extras.pageType != null) {
            logger.addEvent(logger.videoQueue, new NewsFeedEventLogger.PublisherImpressionEvent(cardInfo));
        }
    }

    public void reportFollow(CardInfo publisherInfo) {
        NewsFeedEventLogger logger = this.eventDispatcher;
        if (publisherInfo.extras.pageType != null) {
            logger.addEvent(logger.videoQueue, new NewsFeedEventLogger.PublisherFollowEvent(publisherInfo));
        }
    }

    public void reportUnfollow(CardInfo publisherInfo) {
        NewsFeedEventLogger logger = this.eventDispatcher;
        if (publisherInfo.extras.pageType != null) {
            logger.addEvent(logger.videoQueue, new NewsFeedEventLogger.PublisherUnfollowEvent(publisherInfo));
        }
    }

    public void onPublisherTapped(CardInfo publisherInfo) {
        NewsFeedEventLogger logger = this.eventDispatcher;
        if (publisherInfo.extras.pageType != null) {
            logger.addEvent(logger.videoQueue, new NewsFeedEventLogger.PublisherClickEvent(publisherInfo));
        }
    }

    /**
     * The pending flag is read and cleared before the stores resume. The info store is flushed
     * when a daily report was pending or its last flush was not today.
     */
    public void onResume() {
        NewsFeedEventLogger logger = this.eventDispatcher;
        boolean reportPending = logger.dailyReportPending;
        logger.dailyReportPending = false;
        logger.eventsStore.resume();
        logger.infoStore.resume();
        if (reportPending || !DateUtils.isToday(logger.infoStore.lastFlushTime)) {
            logger.infoStore.flush(true);
        }
        feedbackTracker.batcher.resume();

        Accounts accounts = accountManager.accounts;
        // Without accounts there is no token to renew.
        if (accounts == null) {
            return;
        }

        AccountsToken token = accounts.token;
        if (token != null) {
            // Time left until expiry. An expired token (delay 0 or less) is renewed at once; with
            // expiry 5000 ms away, renewTask is posted 5000 ms later.
            long delay = token.expiryTime - System.currentTimeMillis();
            if (delay <= 0L) {
                accounts.renewToken();
            } else {
                MainThread.postDelayed(accounts.renewTask, delay);
            }
        }
    }

    /**
     * Keeps the request data of a post loaded on its own, as ContentRequester's item callback does
     * for the posts of a loaded list.
     */
    public void register(NamedEntry post) {
        NewsFeedEventLogger logger = this.eventDispatcher;
        // Skipped when the logger is disabled or the post id is excluded. An existing entry is
        // kept unchanged, so the first request data recorded for an id wins.
        if (logger.enabled && !logger.excludedIds.contains(post.getId())) {
            RequestDataStore store = logger.requestDataStore;
            if (!store.posts.containsKey(post.getId())) {
                // Only the label and request id are stored; the last three fields stay null.
                store.posts.put(post.getId(), new RequestDataStore.RequestData(post.getLabel(), post.requestId, null, null, null));
            }
        }
    }

    public void markArticleRead(NamedEntry article) {
        NewsFeedEventLogger logger = this.eventDispatcher;
        // A tracked post record is marked seen; the impression event below is queued either way.
        FeedImpressionRecords.ArticleRecord record = logger.impressionTracker.postRecords.get(article.getId());
        if (record != null) {
            record.seen = true;
        }
        logger.addEvent(logger.clipQueue, new NewsFeedEventLogger.ImpressionEvent(article));
    }

    public void onCategoryAction(FeedbackInfo reason) {
        NewsFeedEventLogger logger = this.eventDispatcher;
        // Every call queues a social click built from the feedback's artifact id, session id and
        // infra feedback, with no de-duplication.
        logger.addEvent(logger.socialQueue, new NewsFeedEventLogger.SocialClickEvent(reason.artifactId, reason.sessionId, reason.infraFeedback));
    }

    public void onAppBackgrounded(long visibleTime, long backgroundTime) {
        NewsFeedEventLogger logger = this.eventDispatcher;
        // Both times are converted from milliseconds to whole seconds by integer division, so 2500
        // ms becomes 2. The event is queued first; the flushes follow.
        logger.addEvent(logger.articleQueue, new NewsFeedEventLogger.AppStayEvent(visibleTime / 1000L, backgroundTime / 1000L));
        // Pending info work is flushed now, after removing the delayed message of what 3 on the
        // logger's handler.
        if (logger.pendingFlushCount > 0) {
            logger.handler.removeMessages(3);
            logger.flushInfo();
        }
        logger.eventsStore.flush(true);
        // When the info store already flushed today, its scheduled message is removed.
        if (DateUtils.isToday(logger.infoStore.lastFlushTime)) {
            UploadScheduler daily = logger.infoStore;
            daily.handler.removeMessages(daily.messageWhat);
        }
        ListSelection tracker = feedbackTracker;
        // Cached feedback requests are flushed now instead of waiting for the delayed message of
        // what 2.
        if (tracker.requestCount > 0) {
            tracker.handler.removeMessages(2);
            tracker.flushCachedRequests();
        }
        tracker.batcher.flush(true);
        AccountSession session = this.accountManager;
        Accounts accounts = session.accounts;
        // Destroys the accounts and clears both the accounts and the token, so a later onResume
        // returns early until accounts are set again.
        if (accounts != null) {
            accounts.destroy();
            session.accounts = null;
        }
        session.token = null;
    }

    public void reportArticleTime(Post item, long articleTime) {
        NewsFeedEventLogger logger = this.eventDispatcher;
        // Reported where the controls pause the post: the time is the player position.
        logger.addEvent(logger.clipQueue, new NewsFeedEventLogger.PauseEvent(item, articleTime));
    }

    public void reportVideoPlayback(Post article, long initime, long outtime, boolean isAutoPlay, String category, String referrer) {
        NewsFeedEventLogger logger = this.eventDispatcher;
        // Autoplay maps to OpenMode.AUTO and any other start to CLICK.
        NewsFeedEventLogger.OpenMode mode = isAutoPlay ? NewsFeedEventLogger.OpenMode.AUTO : NewsFeedEventLogger.OpenMode.CLICK;
        logger.addEvent(logger.clipQueue, new NewsFeedEventLogger.PlayingStopEvent(article, initime, outtime, mode.value, category, referrer));
    }

    /**
     * Chooses the theater fragment when the repository enables it and the detail fragment
     * otherwise; either gets the same callback and is posted as an Add operation on the EventBus.
     */
    public void showVideoFragment(VideoCard item, VideoFragment.Callback listener) {
        VideoFragment fragment;
        if (NewsFeedRepository.isVideoTheaterEnabled()) {
            VideoTheaterFragment theaterFragment = new VideoTheaterFragment();
            theaterFragment.mediaItem = item;
            fragment = theaterFragment;
        } else {
            VideoDetailFragment compat = new VideoDetailFragment();
            compat.item = item;
            fragment = compat;
        }
        fragment.callback = listener;
        ShowFragmentOperation.Builder builder = ShowFragmentOperation.of(fragment);
        // fade transition
        builder.transition = 4099;
        builder.mode = ShowFragmentOperation.Mode.Add;
        EventBus.post(builder.build());
    }

    public void showPublisherDetail(CardInfo publisherInfo) {
        PublisherDetailFragment fragment = new PublisherDetailFragment();
        // The page type is set on the object CardInfo.copy returns, and that object goes to the
        // fragment; the follow bookkeeping below uses the argument.
        CardInfo copy = CardInfo.copy(publisherInfo, true);
        copy.extras.pageType = AppConfig.VIDEO_PUBLISHER_DETAIL_PAGE;
        fragment.publisher = copy;
        ShowFragmentOperation.Builder builder = ShowFragmentOperation.of(fragment);
        // fade transition
        builder.transition = 4099;
        builder.mode = ShowFragmentOperation.Mode.Add;
        EventBus.post(builder.build());

        PublisherFollowManager manager = this.publisherManager;
        String publisherId = publisherInfo.id;
        List<CardInfo> publishers = manager.publishers;
        // A visit is recorded only for a publisher in the loaded publisher list, found with
        // contains and so by equals. The stored time is the card's lastUpdateTime, not the current
        // clock.
        if (publishers != null && publishers.contains(publisherInfo)) {
            long now = publisherInfo.lastUpdateTime;
            manager.lastVisitTimestamps.put(publisherId, now);
            manager.saveLastVisits();
        }

        // Every update listener is notified, whether or not a visit was recorded.
        for (PublisherCallback listener : manager.updateListeners) {
            listener.onPublishers(publisherInfo);
        }
    }

    /**
     * Adds to the publisher manager's page listeners; removeNewsItem takes the same listener back
     * out.
     */
    public void addNewsItem(ItemsChangeListener listener) {
        publisherManager.pageListeners.add(listener);
    }

    /**
     * Passes the URI and both integers to AssetUrlBuilder.buildSizedUrl unchanged and returns its
     * result.
     */
    public String resolveImage(Uri item, int size, int listener) {
        return this.uriResolver.buildSizedUrl(item, size, listener);
    }

    /**
     * Needs a last located city that shouldPromptLocalNews accepts. The city is then looked up in
     * the local news source, and the callback is called directly with the result, or with null
     * when there is no source.
     */
    public void promptLocalNewsCity() {
        final String city = settings2.getLastLocatedCity();
        if (city == null) {
            return;
        }
        if (!shouldPromptLocalNews(city)) {
            return;
        }

        ResultCallback<CityInfo> callback = new NewsCityHolder(this, city) {
            @Override
            public void onResult(CityInfo result) {
                if (result == null) {
                    return;
                }
                // The prompt rule is checked again inside the callback before the logo is loaded.
                if (!shouldPromptLocalNews(city)) {
                    return;
                }

                // Loads the city logo at 32 by 32 and hands the result and this callback to
                // LocalNewsCityCallback.
                ImageLoader.load(NewsFeedController.this.context, result.logo, 32, 32, 0, new LocalNewsCityCallback(this, result));
            }
        };
        CityIndex cities = videoFeedStore.getLocalNewsSource();
        callback.onResult(cities != null ? cities.findCity(city) : null);
    }

    public void removeNewsItem(ItemsChangeListener listener) {
        publisherManager.pageListeners.remove(listener);
    }

    /**
     * Works on a copy of the current sections and selection. Sections in added are taken out of
     * the selection, and sections in removed are put into it. Removed sections not already listed
     * are inserted right after the last pinned section, or at the end when none is pinned. Nothing
     * happens when both lists are empty or no category result is loaded.
     */
    public void updateArticleList(List<FeedSection> added, List<FeedSection> removed) {
        if (added.isEmpty() && removed.isEmpty()) {
            return;
        }
        FeedDescriptor result = getCategoryResult().value;
        if (result == null) {
            return;
        }

        List<FeedSection> categories = new ArrayList<>(result.sections);
        Set<FeedSection> updated = new HashSet<>(result.selectedSections);
        updated.removeAll(added);

        if (!removed.isEmpty()) {
            int insertionPoint = -1;
            // For example, sections [A(pinned), B, C] with removed [D, E] give insertionPoint 0,
            // so D goes to index 1 and E to 2: [A, D, E, B, C].
            for (int i = categories.size() - 1; i >= 0; --i) {
                FeedSection category = categories.get(i);
                if (category.isPinned()) {
                    insertionPoint = i;
                    break;
                }
            }
            if (insertionPoint == -1) {
                // Without a pinned section the point is the last index, so new sections are
                // appended in order; for an empty list it is -1 and the first insert goes to index
                // 0.
                insertionPoint = categories.size() - 1;
            }

            for (FeedSection category : removed) {
                if (!categories.contains(category)) {
                    categories.add(++insertionPoint, category);
                }
                updated.add(category);
            }
        }

        // The new order is saved locally before the subscription update is sent.
        settings2.saveSelectedCategories(categories);
        categoryStore.updateSubscriptions(categories, updated);
    }

    @Override
    public UpdateTask<? extends BaseMediaItem> createUpdateTask(AccountKey source) {
        // Sources that are not an ItemContext get no task.
        if (!(source instanceof ItemContext)) return null;
        ItemContext item = (ItemContext) source;
        FeedDataSource update = new FeedDataSource(requestManager, new FeedConfigFactory(dataStore, item));
        // The task writes into the same StreamItemStore that findArticle searches.
        return new UpdateTask<BaseMediaItem>(update, this.settings, getOrCreateCache(item));
    }

    @Override
    public String getCookiePrefix() {
        // Prefix for the names this helper's cookies use.
        return "NewsFeed";
    }

    @Override
    public Fetcher createFetcher() {
        // Builds an id-to-label map from all sections of the current result. The returned function
        // answers from that map, giving null for unknown ids, and later category changes do not
        // reach it. It returns null when no result is loaded.
        FeedDescriptor categories = getCategoryResult().value;
        if (categories == null) {
            return null;
        }

        Map<String, String> fetcher = new HashMap<>(categories.sections.size());
        for (FeedSection category : categories.sections) {
            fetcher.put(category.id, category.label);
        }
        return fetcher::get;
    }

    @Override
    public boolean isAllowed(String cookiename) {
        // True only when the name equals the id of a selected section; false when no result is
        // loaded.
        FeedDescriptor categories = getCategoryResult().value;
        if (categories == null) {
            return false;
        }
        for (FeedSection category : categories.selectedSections) {
            if (category.id.equals(cookiename)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isBlocked(String cookiename) {
        // True when the name equals the id of any section, selected or not; false when no result
        // is loaded.
        FeedDescriptor categories = getCategoryResult().value;
        if (categories == null) {
            return false;
        }
        for (FeedSection category : categories.sections) {
            if (category.id.equals(cookiename)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void handleResult(BaseMediaItem item) {
        // Only AbstractRequest results are tracked. Articles and playlists have their impression
        // record marked seen when one exists.
        if (!(item instanceof AbstractRequest)) {
            return;
        }
        NewsFeedEventLogger logger = this.eventDispatcher;
        AbstractRequest request = (AbstractRequest) item;
        String currentCategory = category;
        FeedImpressionRecords tracker = logger.impressionTracker;
        boolean isArticle = request instanceof NewsFeedItem;
        if (isArticle) {
            NewsFeedItem article = (NewsFeedItem) request;
            FeedImpressionRecords.ArticleRecord record = tracker.articleRecords.get(article.feedInfo.articleId);
            if (record != null) {
                record.seen = true;
            }
        } else if (request instanceof Playlist2) {
            Playlist2 playlist = (Playlist2) request;
            FeedImpressionRecords.PlaylistRecord record = tracker.playlistRecords.get(playlist.id);
            if (record != null) {
                record.seen = true;
            }
        }
        if (isArticle) {
            NewsFeedItem article = (NewsFeedItem) request;
            // The impression event is posted and queued only the first time an article id is seen
            // until onUidChanged clears the set; MediaItem impressions go to the video queue,
            // others to the article queue.
            if (logger.impressedArticles.add(article.feedInfo.articleId)) {
                EventBus.post(new NewsFeedArticleImpressionEvent(article.feedInfo.articleId, currentCategory));
                if (request instanceof MediaItem) {
                    logger.addEvent(logger.videoQueue, new NewsFeedEventLogger.ImpressionEvent(article));
                } else {
                    logger.addEvent(logger.articleQueue, new NewsFeedEventLogger.ImpressionEvent(article));
                }
            }
        }
    }

    @Override
    public void removeCookie(String name) {
        // Selects the first section whose id equals the name, if it is not selected yet, by
        // sending the full section list with the enlarged selection. An already selected section
        // or an unknown name changes nothing.
        FeedDescriptor categories = getCategoryResult().value;
        if (categories == null) {
            return;
        }
        for (FeedSection c : categories.sections) {
            if (!c.id.equals(name)) {
                continue;
            }
            if (!categories.selectedSections.contains(c)) {
                Set<FeedSection> selection = new HashSet<FeedSection>(categories.selectedSections);
                selection.add(c);
                categoryStore.updateSubscriptions(categories.sections, selection);
            }
            break;
        }
    }

    @Override
    public boolean hasCookie(String domain) {
        // True only when the domain equals the last located city and the "ever selected" flag read
        // from the news-feed preferences is still false.
        return domain.equals(settings2.getLastLocatedCity())
                && !AppContext.context.getSharedPreferences(DiscoverSettingsKey.NEWSFEED.prefName, Context.MODE_PRIVATE)
                        .getBoolean("ever_selected_last_located_lnc_category", false);
    }

    public final boolean shouldPromptLocalNews(String city) {
        String lastLocatedCity = settings2.getLastLocatedCity();
        List<String> promptedCities = NewsFeedRepository.loadStringList("prompted_local_news_cities");
        // For example, with last located city "X", "X" qualifies until it appears in the prompted
        // list; a missing list counts as no city prompted, and an empty or different city never
        // qualifies.
        return !TextUtils.isEmpty(city)
                && TextUtils.equals(city, lastLocatedCity)
                && (promptedCities == null
                || !promptedCities.contains(city));
    }

    public void loadItemsAsync(String channelId, ResultCallback<Boolean> listener) {
        PublisherFollowManager manager = this.publisherManager;
        // When the publisher list is not loaded, it is loaded first and the callback answers for
        // the channel afterwards; otherwise the answer is given at once.
        if (manager.publishers == null) {
            // the publisher list has to be loaded first
            manager.loadOrSync(new FollowStateLoadCallback(manager, listener, channelId), false);
        } else {
            listener.onResult(manager.isFollowing(channelId));
        }
    }

    public ContentLoader createCategoryProvider() {
        return new ContentLoader(this.requestManager);
    }

    /** Whether the city is one of the news sections the user has selected (a local news city). */
    public boolean isLocalCity(String city) {
        for (FeedSection section : settings2.getSelectedCategories()) {
            if (section.id.equals(city)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Searches knownArticles first, then every cached stream, returning the first match. Streams
     * with items in memory are searched there; the others are queried in the feed table.
     * feedCaches is a HashMap, so when several streams hold the same id, which one answers is not
     * defined.
     */
    public NewsFeedItem findArticle(String url) {
        for (NewsFeedItem item : knownArticles) {
            if (item.feedInfo.articleId.equals(url)) {
                return item;
            }
        }
        for (StreamItemStore stream : feedCaches.values()) {
            NewsFeedItem item = null;
            List<AbstractRequest> items = stream.items;
            if (items != null) {
                item = stream.findById(url, items);
            } else {
                // the stream is not in memory, look the article up in the database
                String[] selectionArgs = {url, stream.streamInfo.streamId};
                Cursor cursor = stream.context.getContentResolver().query(NewsfeedContract.FeedTable.FEED_URI,
                        StreamItemStore.ARTICLE_COLUMNS, StreamItemStore.TYPE_SELECTION, selectionArgs, null);
                if (cursor != null) {
                    try {
                        // Only the first matching row is read.
                        if (cursor.moveToFirst()) {
                            // Column 3 of `StreamItemStore.ARTICLE_COLUMNS` holds the item type,
                            // as StreamItemStore.readItem reads it.
                            String data = cursor.getString(3);
                            try {
                                item = StreamItemStore.articleFactory.fromCursor(stream.context, stream.streamInfo, cursor, data);
                            } catch (IllegalArgumentException | InvalidDataException | ErrorCodeException e) {
                                // a row that cannot be parsed counts as not found
                            }
                        }
                    } finally {
                        // The cursor is closed even when the row fails to parse.
                        cursor.close();
                    }
                }
            }
            if (item != null) {
                return item;
            }
        }
        return null;
    }

    /**
     * Same order as loadItemsAsync: the publisher list is loaded before the follow state is
     * changed.
     */
    public void setPublisherFollow(CardInfo publisherInfo, boolean follow, ResultCallback<Boolean> callback) {
        PublisherFollowManager manager = this.publisherManager;
        if (manager.publishers == null) {
            manager.loadOrSync(new PublisherFollowCallback(manager, publisherInfo, callback, follow), false);
        } else {
            manager.setFollowed(publisherInfo, callback, follow);
        }
    }

    /**
     * Creates a store the first time a context is asked for. At creation the logger is added as a
     * listener, and a StoreItemsReplay of the logger and store is posted with postToUi; later
     * calls return the same store.
     */
    public StreamItemStore getOrCreateCache(ItemContext itemContext) {
        StreamItemStore cache = feedCaches.get(itemContext);
        if (cache == null) {
            cache = new StreamItemStore(this.context, itemContext);
            feedCaches.put(itemContext, cache);
            final NewsFeedEventLogger reporter = this.eventDispatcher;
            final StreamItemStore store = cache;
            store.listeners.add(reporter);
            store.postToUi(new StoreItemsReplay(reporter, store));
        }
        return cache;
    }

    public LazyStore<FeedDescriptor> getCategoryResult() {
        // Each call wraps categoryLoader in a new LazyStore with false. Its value is null until
        // categories are loaded, which is why every caller here checks for null.
        return new LazyStore<>(categoryLoader, false);
    }

    /**
     * A NewsCard goes to the logger's onArticleClicked with the current category. A MediaItem
     * click is counted, saved, posted and queued only the first time for its article id; an item
     * that is both gets both.
     */
    public void onArticleClicked(NewsFeedItem article) {
        if (article instanceof NewsCard) {
            eventDispatcher.onArticleClicked(article, category);
        }

        if (article instanceof MediaItem) {
            NewsFeedEventLogger logger = this.eventDispatcher;
            MediaItem media = (MediaItem) article;
            String currentCategory = category;
            if (logger.clickedArticles.add(media.feedInfo.articleId)) {
                logger.clickedCount++;
                // The click count is written back on each new click through
                // SharedPreferences.apply.
                logger.prefs.edit().putInt("FEEDBACK_TRACKER_ARTICLES_CLICKED", logger.clickedCount).apply();
                EventBus.post(new NewsFeedArticleClickEvent(media.itemId, currentCategory));
                logger.addEvent(logger.videoQueue, new NewsFeedEventLogger.ClickEvent(media));
            }
        }
    }

    public void onArticleLinkClicked(NamedEntry article) {
        NewsFeedEventLogger logger = this.eventDispatcher;
        // Queued on every call, with no de-duplication.
        logger.addEvent(logger.clipQueue, new NewsFeedEventLogger.ClickEvent(article));
    }

    /**
     * Same lookup as reportArticleOpen but reported through onPostAction. The open mode is AUTO
     * only when the player's trigger is TriggerMode.AUTO; any other trigger, including null, gives
     * CLICK.
     */
    public void reportArticleTimeOnPage(Slot item, String url, String title) {
        final ClipPlayer getiinfo = VideoManager.find(context, item.post.video.url);
        if (getiinfo != null) {
            eventDispatcher.onPostAction(item.post, url,
                    getiinfo.getPosition(),
                    title,
                    getiinfo.getDuration(),
                    item.getElapsedTime(),
                    getiinfo.trigger == TriggerMode.AUTO
                            ? NewsFeedEventLogger.OpenMode.AUTO.value
                            : NewsFeedEventLogger.OpenMode.CLICK.value,
                    getiinfo.source == null ? null : getiinfo.source.label);
        } else {
            eventDispatcher.onPostAction(item.post, url,
                    0L,
                    title,
                    0L,
                    0L,
                    null,
                    null);
        }
    }

    public void reportArticleImpression(Post item, List<ContentItem> impressions, long duration, String url, long register, long referralsource, String title, String category) {
        NewsFeedEventLogger logger = this.eventDispatcher;
        // All arguments are passed to the event unchanged.
        logger.addEvent(logger.clipQueue, new NewsFeedEventLogger.FeedbackReportEvent(item, impressions,
                duration,
                url,
                register,
                referralsource, title, category));
    }

    /**
     * Remembers every article delivered through the wrapped callback so it can later be found by URL.
     */
    public class TrackingStreamCallback implements StreamCallback {
        public final StreamCallback delegate;

        public TrackingStreamCallback(StreamCallback delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onError() {
            delegate.onError();
        }

        @Override
        public void onResult(StreamResult result) {
            // Articles from both items and the optional moreItems are recorded before the delegate
            // runs, so findArticle can already find them from inside the delegate.
            for (AbstractRequest item : result.items) {
                if (item instanceof NewsFeedItem) {
                    knownArticles.add((NewsFeedItem) item);
                }
            }
            List<AbstractRequest> moreItems = result.moreItems;
            if (moreItems != null) {
                for (AbstractRequest item : moreItems) {
                    if (item instanceof NewsFeedItem) {
                        knownArticles.add((NewsFeedItem) item);
                    }
                }
            }
            delegate.onResult(result);
        }
    }

    /** Like TrackingStreamCallback, for the related articles of an item. */
    public class ArticleCollectingCallback implements TaskCallback2 {
        public final TaskCallback2 delegate;

        public ArticleCollectingCallback(TaskCallback2 delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onFailed() {
            delegate.onFailed();
        }

        @Override
        public void onMessage(SectionItems message) {
            // Both lists are collected; a null list is skipped.
            collectArticles(message.firstItems);
            collectArticles(message.secondItems);
            delegate.onMessage(message);
        }

        private void collectArticles(List<AbstractRequest> items) {
            if (items == null) {
                return;
            }
            for (AbstractRequest item : items) {
                if (item instanceof NewsFeedItem) {
                    knownArticles.add((NewsFeedItem) item);
                }
            }
        }
    }

    /**
     * Receives browser, share, request and category events from the EventBus. Most of its reports
     * are made once per article, using sets on the logger that onUidChanged clears.
     */
    public class NewsFeedEventHandler {
        @RuntimeMethodAnnotation
        public void onTabPageData(TabPageDataEvent event) {
            // Private tabs, tabs not loaded and tabs without a URL are ignored.
            if (event.tab.getMode() == Browser.BrowsingMode.Private) {
                return;
            }
            if (!event.tab.isLoaded()) {
                return;
            }
            String url = event.tab.getUrl();
            if (TextUtils.isEmpty(url)) {
                return;
            }
            NewsFeedItem article = findArticle(url);
            if (article != null) {
                // The duration event is posted on every page-data event for a known article; only
                // the stay event below is limited to once per article.
                EventBus.post(new NewsFeedArticleDurationEvent(event.endTime));
                NewsFeedEventLogger logger = eventDispatcher;
                long loadTime = event.startTime / 1000L;
                long duration = event.endTime / 1000L;
                // Start and end are divided by 1000 with integer division. Progress is a
                // percentage clamped into 0..1, so 42 gives 0.42 and 150 gives 1.0.
                float scrolled = MathUtils.clampFloat(event.progress / 100f, 0f, 1f);
                if (logger.stayedArticles.add(article.feedInfo.articleId)) {
                    logger.addEvent(logger.articleQueue, new NewsFeedEventLogger.StayEvent(article, loadTime, duration, scrolled));
                }
            }
        }

        @RuntimeMethodAnnotation
        public void onShareUrl(ShareDialog.ShareUrlEvent event) {
            if (TextUtils.isEmpty(event.url)) {
                return;
            }
            NewsFeedItem article = findArticle(event.url);
            if (article != null) {
                NewsFeedEventLogger logger = eventDispatcher;
                // Each article's share is queued once, on the video queue for MediaItem and the
                // article queue otherwise.
                if (logger.sharedArticles.add(article.feedInfo.articleId)) {
                    if (article instanceof MediaItem) {
                        logger.addEvent(logger.videoQueue, new NewsFeedEventLogger.ShareEvent(article));
                    } else {
                        logger.addEvent(logger.articleQueue, new NewsFeedEventLogger.ShareEvent(article));
                    }
                }
            }
        }

        @RuntimeMethodAnnotation
        public void onNewsFeedRequest(NewsFeedRequestEvent event) {
            ListSelection tracker = feedbackTracker;
            ListSelection.EventType type = null;
            long duration = event.timeMs;
            // Only SUCCESS counts as success; the status code and wire name are kept for every
            // outcome.
            boolean success = event.status.equals(NewsFeedRequestEvent.ResultStatus.SUCCESS);
            int statusCode = event.statusCode;
            String status = event.status.wireName;
            // The mapping follows enum declaration order, so reordering the request types changes
            // it. Ordinal 3 and any ordinal above 7 map to no type and are not recorded.
            switch (event.type.ordinal()) {
                case 0:
                    type = ListSelection.EventType.LOAD_MORE;
                    break;
                case 1:
                    type = ListSelection.EventType.REFRESH;
                    break;
                case 2:
                    type = ListSelection.EventType.RELATED;
                    break;
                case 4:
                    type = ListSelection.EventType.USER_ID;
                    break;
                case 5:
                    type = ListSelection.EventType.SESSION_INFO;
                    break;
                case 6:
                    type = ListSelection.EventType.SESSION_EVENTS;
                    break;
                case 7:
                    type = ListSelection.EventType.CATEGORIES;
                    break;
                default:
                    break;
            }
            if (type != null) {
                tracker.events.add(new ListSelection.SelectionItem(type, duration, success, statusCode, status));
                tracker.scheduleRetry();
                // After the add the list holds at least one item, so every mapped event is
                // followed by a forced flush of the batcher.
                if (tracker.events.size() >= 1) {
                    tracker.batcher.flush(true);
                }
            }
        }

        @RuntimeMethodAnnotation
        public void onTabNavigated(TabNavigatedEvent event) {
            // The same filters as onTabPageData apply; a navigation to a known article is reported
            // as a click each time, without a once-per-article check.
            if (event.tab.getMode() == Browser.BrowsingMode.Private) {
                return;
            }
            if (!event.tab.isLoaded()) {
                return;
            }
            String url = event.tab.getUrl();
            if (TextUtils.isEmpty(url)) {
                return;
            }
            NewsFeedItem article = findArticle(url);
            if (article != null) {
                eventDispatcher.onArticleClicked(article, category);
            }
        }

        @RuntimeMethodAnnotation
        public void onSyncStatus(SyncStatusEvent event) {
            // Comments content is deleted on every sync status event that arrives while sync is
            // logged out.
            if (!AppContext.getSyncController().isLoggedIn()) {
                settings2.context.getContentResolver().delete(CommentsContract.CONTENT_URI, null, null);
            }
        }

        @RuntimeMethodAnnotation
        public void onCategorySet(NewsFeedCategorySetEvent event) {
            category = event.category;
        }

        @RuntimeMethodAnnotation
        public void onCategoryChanged(NewsFeedCategoryChangedEvent event) {
            String lastLocatedCity = settings2.getLastLocatedCity();
            // Choosing the last located city's category sets the flag that makes hasCookie return
            // false for that city from then on.
            if (event.category.equals(lastLocatedCity)) {
                settings2.setEverSelectedLastLocatedCategory(true);
            }
        }

        @RuntimeMethodAnnotation
        public void onReaderModeSwitch(ReaderModeSwitchEvent event) {
            NewsFeedItem article = findArticle(event.url);
            if (article != null) {
                NewsFeedEventLogger logger = eventDispatcher;
                boolean enabled = event.enabled;
                // The key joins the article id with ":t" or ":f", so for example "abc:t" and
                // "abc:f" are separate entries and each direction is reported once per article.
                String key = new StringBuilder().append(article.feedInfo.articleId).append(enabled ? ":t" : ":f").toString();
                if (logger.omnibarReaderArticles.add(key)) {
                    logger.addEvent(logger.articleQueue, new NewsFeedEventLogger.ReaderModeToggleEvent(article, enabled));
                }
            }
        }

        @RuntimeMethodAnnotation
        public void onTapToSeeAll(ArticlePageTapToSeeAllEvent event) {
            // No browsing-mode or loaded check is made here; only an empty URL is skipped.
            String url = event.tab.getUrl();
            if (TextUtils.isEmpty(url)) {
                return;
            }
            NewsFeedItem article = findArticle(url);
            if (article != null) {
                NewsFeedEventLogger logger = eventDispatcher;
                if (logger.seeAllArticles.add(article.feedInfo.articleId)) {
                    logger.addEvent(logger.articleQueue, new NewsFeedEventLogger.ArticleSeeAllClickEvent(article));
                }
            }
        }

        @RuntimeMethodAnnotation
        public void onTapToFull(BrowserTapToFullEvent event) {
            NewsFeedItem article = findArticle(event.url);
            if (article != null) {
                NewsFeedEventLogger logger = eventDispatcher;
                // Reported once per article id until onUidChanged.
                if (logger.browserFullArticles.add(article.feedInfo.articleId)) {
                    logger.addEvent(logger.articleQueue, new NewsFeedEventLogger.BrowserTapToFullEvent2(article));
                }
            }
        }

        @RuntimeMethodAnnotation
        public void onUidChanged(NewsFeedUidChangedEvent event) {
            NewsFeedEventLogger logger = eventDispatcher;
            logger.clickedArticles.clear();
            logger.reportedVideos.clear();
            logger.reportedPlaylists.clear();
            logger.impressedArticles.clear();
            logger.reportedArticles.clear();
            logger.sharedArticles.clear();
            logger.stayedArticles.clear();
            logger.reportedReactions.clear();
            logger.feedbackArticles.clear();
            logger.reportedPublishers.clear();
            logger.openArticles.clear();
            logger.seeAllArticles.clear();
            FeedImpressionRecords tracker = logger.impressionTracker;
            tracker.articleRecords.clear();
            tracker.playlistRecords.clear();
            tracker.postRecords.clear();
            logger.browserFullArticles.clear();
            logger.omnibarReaderArticles.clear();
            logger.resetCounters();
            logger.infoStore.flush(true);
        }
    }
}
