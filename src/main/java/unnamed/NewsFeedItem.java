/*
 * Models one news feed entry: its display data, the user's reaction with the matching like and
 * dislike counts, and a related-articles list fetched on demand. Changing the reaction adjusts the
 * counts and posts a NewsLikeStateChangeEvent on the EventBus. fetchRelated keeps at most one
 * related request in flight per item, guarded by isLoadingRelated. Lifecycle objects that ask
 * while it runs wait in pendingCallbacks and are all resolved together when the request succeeds
 * or fails. A successful result is cached in relatedResponse. When a card is attached, the
 * constructor also copies feed details into the card's extras.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.opera.android.news.newsfeed.NewsLikeStateChangeEvent;
import com.opera.mini.pro.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A news feed entry with its reaction state, counts and lazily fetched related articles. Equality
 * and hash go only by feedInfo.articleId, so two items for the same entry compare equal.
 */
public class NewsFeedItem extends AbstractRequest {

    /**
     * Reactions a user can give an item, each with a large icon, a small icon and a label. NONE,
     * DISLIKE and IGNORE have neither icons (0) nor a label.
     */
    public enum ReactionType {
        NONE(0, 0, null),
        LIKE(R.drawable.like, R.drawable.like_small, "like"),
        LAUGH(R.drawable.laugh, R.drawable.laugh_small, "laugh"),
        SURPRISE(R.drawable.surprise, R.drawable.surprise_small, "surprise"),
        SAD(R.drawable.sad, R.drawable.sad_small, "sad"),
        ANGRY(R.drawable.angry, R.drawable.angry_small, "angry"),
        DISLIKE(0, 0, null),
        IGNORE(0, 0, null),
        ;

        public final int iconRes;
        public final int smallIconRes;
        public final String label;

        ReactionType(int icon, int small, String label) {
            this.iconRes = icon;
            this.smallIconRes = small;
            this.label = label;
        }

        /**
         * Searches only POSITIVE_REACTIONS, so no name maps to NONE, DISLIKE or IGNORE, and an
         * unknown name gives null. For example "sad" gives SAD, while a null name throws
         * NullPointerException.
         */
        public static ReactionType fromName(String name) {
            for (ReactionType it : POSITIVE_REACTIONS) {
                if (name.equals(it.label)) {
                    return it;
                }
            }
            return null;
        }

        @Override
        public String toString() {
            // Entries without a label print as an empty string rather than "null".
            return label != null ? label : "";
        }
    }

    /**
     * Fixed order of the five reactions that count toward positiveCount; both isPositiveReaction
     * and fromName search this list.
     */
    public static final List<ReactionType> POSITIVE_REACTIONS =
            Arrays.asList(ReactionType.LIKE, ReactionType.LAUGH,
                    ReactionType.SURPRISE, ReactionType.SAD, ReactionType.ANGRY);

    public final String itemId;
    public final String sourceName;
    public final Uri imageUri;
    public final OpenType transcodeMode;
    public final Uri shareUri;
    public final Uri originalUri;
    public final Uri largeImageUri;
    public final long timestamp;
    /** The view type of the feed's news item rows. */
    public static final int VIEW_TYPE = NotificationHelper.nextId();

    public final int type;
    /**
     * Starts at NONE; setReaction changes it together with the counts.
     */
    public ReactionType reaction = ReactionType.NONE;
    public int positiveCount;
    public int dislikeCount;
    public final int commentCount;
    public String title;
    public final String summary;
    public final String author;
    public final String category;
    public final List<ReactionType> reactions;
    public final List<ContentItem> images;
    public final List<ContentItem> videos;
    public final FeedInfo feedInfo;
    public final CardInfo cardInfo;
    public String[] tags;
    public final Uri sourceUri;
    public final String newsId;
    public final long lastUpdated;
    public final Uri referrerUri;
    public final String publisher;
    public final int displayMode;
    public final int position;
    /**
     * Lifecycle objects waiting on an in-flight related fetch; fetchRelated fills it, and it is
     * emptied once that fetch succeeds or fails.
     */
    public final Set<Lifecycle> pendingCallbacks = new HashSet<>();
    /**
     * Cached related-articles response; once it is non-null, fetchRelated answers at once without
     * sending a new request.
     */
    public SectionItems relatedResponse;
    /**
     * True while a related request is outstanding, so repeat calls queue up instead of sending
     * again.
     */
    public boolean isLoadingRelated;
    public boolean isRelatedPreloaded;
    public boolean isFromPush;

    /**
     * Same as the full constructor, with displayMode 0.
     */
    public NewsFeedItem(String sessionId, String requestId, String itemId, String sourceName, Uri imageUri,
                        OpenType openTypeOverride, Uri shareUri,
                        Uri originalUri, Uri largeImageUri, long timestamp, String publisher, String category, int type,
                        int positiveCount, int dislikeCount, int commentCount, String summary, String author,
                        List<ReactionType> reactions, String[] tags, Uri sourceUri, String newsId,
                        CardInfo cardInfo, long lastUpdated, FeedInfo feedInfo,
                        List<ContentItem> images, List<ContentItem> videos,
                        ItemContext itemContext, int pos, Uri referrerUri) {
        this(sessionId, requestId, itemId, sourceName, imageUri, openTypeOverride, shareUri, originalUri,
                largeImageUri, timestamp, publisher, category, type, positiveCount, dislikeCount,
                commentCount, summary, author, reactions, tags, sourceUri, newsId, cardInfo, lastUpdated,
                feedInfo, images, videos, itemContext, pos, referrerUri, 0);
    }

    public NewsFeedItem(String sessionId, String requestId, String itemId, String sourceName, Uri imageUri,
                        OpenType transcodeMode, Uri shareUri,
                        Uri originalUri, Uri largeImageUri, long timestamp, String publisher, String category, int type,
                        int positiveCount, int dislikeCount, int commentCount, String summary, String author,
                        List<ReactionType> reactions, String[] tags, Uri sourceUri, String newsId,
                        CardInfo cardInfo, long lastUpdated, FeedInfo feedInfo,
                        List<ContentItem> images, List<ContentItem> videos,
                        ItemContext itemContext, int pos, Uri referrerUri, int displayMode) {
        super(sessionId, requestId, itemContext);
        new HashSet<>();

        this.itemId = itemId;
        this.sourceName = sourceName;
        this.imageUri = imageUri;
        this.transcodeMode = transcodeMode;
        this.shareUri = shareUri;
        this.originalUri = originalUri;
        this.largeImageUri = largeImageUri;
        this.timestamp = timestamp;
        this.publisher = publisher;
        this.category = category;
        this.type = type;
        this.positiveCount = positiveCount;
        this.dislikeCount = dislikeCount;
        this.commentCount = commentCount;
        this.summary = summary;
        this.author = author;
        this.sourceUri = sourceUri;
        this.newsId = newsId;
        this.feedInfo = feedInfo;
        this.images = images;
        this.videos = videos;
        this.reactions = reactions;
        this.tags = tags;
        this.cardInfo = cardInfo;
        // Fills the card's report details from this item's feed, so feedInfo must be non-null
        // whenever cardInfo is. A null feedback value keeps the card's own.
        if (cardInfo != null) {
            // Top-news contexts report TOP_PAGE and any other context reports CATEGORY_PAGE;
            // itemContext must therefore be non-null whenever cardInfo is.
            AppConfig pageType = itemContext.config.isTopNews()
                    ? AppConfig.TOP_PAGE : AppConfig.CATEGORY_PAGE;
            PublisherExtras info = cardInfo.extras;
            info.pageType = pageType;
            info.requestId = feedInfo.requestId;
            info.newsEntryId = feedInfo.articleId;
            if (feedInfo.infraFeedback != null) {
                info.infraFeedback = feedInfo.infraFeedback;
            }
        }
        this.lastUpdated = lastUpdated;
        this.position = pos;
        this.referrerUri = referrerUri;
        this.displayMode = displayMode;
    }

    /**
     * True only for LIKE, LAUGH, SURPRISE, SAD and ANGRY; NONE, DISLIKE, IGNORE and null all give
     * false.
     */
    public static boolean isPositiveReaction(ReactionType reaction) {
        return POSITIVE_REACTIONS.indexOf(reaction) != -1;
    }

    /**
     * Compares the string with the ORIGINAL and TRANSCODED values; anything else, null included,
     * falls back to AUTO.
     */
    public static OpenType fromMode(String value) {
        if (OpenType.ORIGINAL.value.equals(value)) {
            return OpenType.ORIGINAL;
        }
        if (OpenType.TRANSCODED.value.equals(value)) {
            return OpenType.TRANSCODED;
        }
        return OpenType.AUTO;
    }

    /**
     * Null until a related fetch has succeeded; after that, a read-only view of the response's
     * firstItems.
     */
    public List<AbstractRequest> getRelatedItems() {
        return relatedResponse != null ? Collections.unmodifiableList(
                relatedResponse.firstItems) : null;
    }

    /**
     * Once the reaction is IGNORE it can't change, and passing the current value again does
     * nothing and posts no event. Otherwise the old reaction's count is taken back and the new
     * one's is added. For example, going from LIKE to DISLIKE turns positiveCount 10 and
     * dislikeCount 2 into 9 and 3, while LIKE to NONE only lowers positiveCount to 9. Each real
     * change posts exactly one NewsLikeStateChangeEvent.
     */
    public void setReaction(ReactionType likeType) {
        if (reaction != ReactionType.IGNORE && reaction != likeType) {
            if (isPositiveReaction(reaction)) {
                positiveCount--;
            } else if (reaction == ReactionType.DISLIKE) {
                dislikeCount--;
            }
            reaction = likeType;
            if (isPositiveReaction(likeType)) {
                positiveCount++;
            } else if (reaction == ReactionType.DISLIKE) {
                dislikeCount++;
            }
            EventBus.post(new NewsLikeStateChangeEvent(this));
        }
    }

    /**
     * Resolves lc with stop() when related articles are available and with start() when they can't
     * be fetched. A cached response resolves it at once, and a fetch already running just queues
     * it. Otherwise this call marks loading, queues lc and sends the request.
     */
    public void fetchRelated(final Lifecycle lc,
                             final ItemContext itemContext) {
        if (relatedResponse != null) {
            lc.stop();
            return;
        }
        if (isLoadingRelated) {
            pendingCallbacks.add(lc);
            return;
        }
        isLoadingRelated = true;
        pendingCallbacks.add(lc);
        final NewsFeedController newsFeedController = AppContext.getNewsFacade().getNewsFeed();
        TaskCallback2 callback = new TaskCallback2() {

            @Override
            public void onFailed() {
                NewsFeedItem.this.isLoadingRelated = false;
                // Iterating over a copy lets a waiter's callback add to pendingCallbacks during
                // the loop without a ConcurrentModificationException; the success path below does
                // the same.
                Set<Lifecycle> pending = new HashSet<>(pendingCallbacks);
                for (Lifecycle it : pending) {
                    it.start();
                }
                NewsFeedItem.this.pendingCallbacks.clear();
            }

            @Override
            public void onMessage(SectionItems response) {
                // Loading is cleared and the response stored before any waiter is told, so a
                // waiter that calls fetchRelated again is answered from the cache.
                NewsFeedItem.this.isLoadingRelated = false;
                NewsFeedItem.this.relatedResponse = response;
                Set<Lifecycle> pending = new HashSet<>(pendingCallbacks);
                for (Lifecycle it : pending) {
                    it.stop();
                }
                NewsFeedItem.this.pendingCallbacks.clear();
            }


        };
        ConfigHolder4 configHolder4 = newsFeedController.queueManager;
        // The inner callback is wrapped here by the controller's ArticleCollectingCallback and
        // below by RelatedCallback before the request goes out.
        NewsFeedController.ArticleCollectingCallback collectingCallback = newsFeedController.new ArticleCollectingCallback(callback);
        // request can be executed only if app configuration available
        ConfigItem config = configHolder4.store.value;
        // With no config nothing is sent; the waiters get the failure (start) at once and the
        // loading flag is cleared, so a later call can try again.
        if (config != null) {
            BlockContentItem requestBuilder = prepareRelatedRequest(configHolder4, config, itemContext);
            RelatedCallback relatedCallback = new RelatedCallback(configHolder4, collectingCallback);
            // The path ends in v1/related followed by the builder's title, appended as already
            // encoded; the query parameters below are encoded by Uri.Builder.
            Uri.Builder builder = requestBuilder.buildUri();
            builder.appendEncodedPath("v1/related").appendEncodedPath(requestBuilder.title);
            // The type parameter is sent only for a non-empty subtitle, while refer_reqid is added
            // on every request.
            if (!TextUtils.isEmpty(requestBuilder.subtitle)) {
                builder.appendQueryParameter("type", requestBuilder.subtitle);
            }
            builder.appendQueryParameter("refer_reqid", requestBuilder.source);
            // Builder flags become optional parameters: hasImage adds referrer=push, and
            // related_preload=true needs extras present, hasVideo false and preloading not
            // disabled in the extras' config.
            if (requestBuilder.hasImage) {
                builder.appendQueryParameter("referrer", "push");
            }
            ItemContext requestContext = requestBuilder.extras;
            if (requestContext != null && !requestBuilder.hasVideo
                    && !requestContext.config.isRelatedPreloadDisabled()) {
                builder.appendQueryParameter("related_preload", "true");
            }
            AppConfig origin = requestBuilder.config;
            if (origin != null) {
                builder.appendQueryParameter("origin", origin.value);
            }
            String url = builder.build().toString();
            // The POST body is the logger's JSON article data for the builder's extras. Retries
            // are allowed, and the request goes to the builder's callback together with the
            // chained related callbacks.
            PostRequest request = new PostRequest(url, "application/json",
                    requestBuilder.logger.getArticleData(requestBuilder.extras));
            request.allowRetry = true;
            requestBuilder.callback.onLoaded(request, new RelatedArticlesCallback(requestBuilder, relatedCallback));
        } else {
            callback.onFailed();
        }
    }

    /**
     * Constructs the request builder for the related articles API request.
     *
     * @throws IllegalStateException if the config source has no logger
     */
    private BlockContentItem prepareRelatedRequest(ConfigHolder4 configHolder4,
                                                        ConfigItem config,
                                                        ItemContext itemContext) {
        NewsFeedEventLogger logger = configHolder4.source.endpoint;
        if (logger == null) {
            throw new IllegalStateException();
        }

        // feedInfo supplies the article id, recommend type and origin, so it must be non-null
        // here.
        BlockContentItem requestBuilder = new BlockContentItem(
                configHolder4.source.client, config, feedInfo.articleId, feedInfo.recommendType,
                this.sessionId, itemContext, logger,
                this.isFromPush, this.isRelatedPreloaded, feedInfo.origin);
        return requestBuilder;
    }

    @Override
    public boolean equals(Object obj) {
        // Requires an exact class match, so a subclass instance never equals a plain NewsFeedItem.
        // Both items need a non-null feedInfo with a non-null articleId, or the comparison throws.
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        NewsFeedItem rc = (NewsFeedItem) obj;
        return feedInfo.articleId.equals(rc.feedInfo.articleId);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: items with the same articleId get the same hash.
        return feedInfo.articleId.hashCode();
    }
}
