/*
 * Wraps one recommended article, a MediaFile, as a feed list item. It builds a thumbnail URL sized
 * to the requested view and tuned by connection type. It records the article's impression and
 * click in the feed's ImpressionTracker, and a click while related articles are unknown starts
 * loading them. Listeners registered through addListener hear the result: onLoaded with the
 * related list, or onEmpty when loading fails or ends with no list. loadingRelated stays true from
 * that click until the result arrives.
 */
package unnamed;

import android.net.Uri;

import com.opera.android.news.recsys.RecsysArticleClickEvent;
import com.opera.android.news.recsys.RecsysArticleImpressionEvent;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RecsysArticleItem extends ArticleItem implements ArtItemSource {
    /**
     * The view type id is taken once from AppUtils.nextId when the class loads, so every instance
     * shares it.
     */
    public static final int viewType2 = AppUtils.nextId();

    public final MediaFile article;
    public final Presenter clickListener;
    public final DiscoverFeed feed;
    public boolean loadingRelated;
    /**
     * Notifications go over a copy of this set, so a listener can remove itself during a callback
     * without breaking the loop.
     */
    public final Set<ChannelPair.Listener<MediaFile>> listeners = new HashSet<>();

    public RecsysArticleItem(DiscoverFeed discoverFeed, MediaFile mediaFile, Presenter presenter) {
        super(viewType2);
        this.article = mediaFile;
        this.feed = discoverFeed;
        this.clickListener = presenter;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null) {
            Class<?> cls = obj.getClass();
            // Requires an exact class match rather than instanceof, so subclasses are never equal
            // to this class. Equality and hashCode both follow the wrapped article.
            if (RecsysArticleItem.class == cls && this.article.equals(((RecsysArticleItem) obj).article)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getThumbnailUrl(int width, int height) {
        DiscoverFeed discoverFeed = this.feed;
        MediaFile mediaFile = this.article;
        // throw null raises NullPointerException when the feed has no event sink, before any URL
        // is built.
        if (discoverFeed.eventSink == null) {
            throw null;
        }
        ResourceQualifiers.ScreenSize screenSize = ResourceQualifiers.ScreenSize.Large;
        ResourceQualifiers.ScreenSize screenSize2 = ResourceQualifiers.ScreenSize.Medium;
        ResourceQualifiers.ScreenSize screenSize3 = ResourceQualifiers.ScreenSize.Small;
        // Square requests of at most 368 px use the sq/ image set and their own size ladder; all
        // other requests use tn/. Both ladders work on 85% of the width, so a 200x200 request
        // gives 170, which is in the Small band of 121 to 180.
        boolean square = width == height && width <= 368.0;
        if (square) {
            int scaled = (int) (width * 0.85);
            if (scaled <= 120) {
                screenSize = ResourceQualifiers.ScreenSize.XSmall;
            } else if (scaled > 180) {
                if (scaled <= 240) {
                    screenSize = screenSize2;
                }
            } else {
                screenSize = screenSize3;
            }
        } else {
            double limit;
            if (height <= width) {
                limit = height * 1.0;
                if (!(limit < width)) {
                    width = (int) limit;
                }
            } else {
                limit = height * 1.0;
                if (limit < width) {
                    width = (int) limit;
                }
            }
            // Non-square ladder on 85% of the width: up to 120 is Small, up to 240 Medium, up to
            // 480 the default Large, up to 640 XLarge, up to 960 XXLarge, and anything larger
            // XXXLarge. For example, a width of 600 gives 510, which is XLarge.
            int scaled = (int) (width * 0.85);
            if (scaled > 120) {
                if (scaled <= 240) {
                    screenSize = screenSize2;
                } else if (scaled > 480) {
                    screenSize = scaled <= 640 ? ResourceQualifiers.ScreenSize.XLarge
                            : scaled <= 960 ? ResourceQualifiers.ScreenSize.XXLarge : ResourceQualifiers.ScreenSize.XXXLarge;
                }
            } else {
                screenSize = screenSize3;
            }
        }
        // The URL is built as the image base, then sq/ or tn/, the size suffix, the quality suffix
        // and the article's source id, with .webp added only when SystemUtils.webpSimpleSupported
        // is set.
        StringBuilder append = StringUtils.newStringBuilder(ApiEndpoints.imageBaseUrl)
                .append(square ? "sq/" : "tn/")
                .append(ResourceQualifiers.sizeSuffixes.get(screenSize))
                .append("/");
        Map<ResourceQualifiers.Quality, String> levelSuffixes = ResourceQualifiers.levelSuffixes;
        ResourceQualifiers.Quality quality = ResourceQualifiers.Quality.Medium;
        // Connection type decides the image quality level
        int ordinal = AppContext.getConnectivityMonitor().getInfo().getConnectionType().ordinal();
        // Quality is Medium by default. Connection type ordinal 1 lowers it to Low, and ordinal 3
        // raises it to High, but only for non-square images.
        if (ordinal != 1) {
            if (ordinal == 3 && !square) {
                quality = ResourceQualifiers.Quality.High;
            }
        } else {
            quality = ResourceQualifiers.Quality.Low;
        }
        return append.append(levelSuffixes.get(quality)).append("/").append(mediaFile.sourceId)
                .append(SystemUtils.webpSimpleSupported ? ".webp" : "").toString();
    }

    @Override
    public int hashCode() {
        return this.article.hashCode();
    }

    @Override
    public ListItem2 getItem() {
        return this;
    }

    @Override
    public boolean hasRelated() {
        // True only once the children list is loaded and non-empty, so an empty loaded list also
        // gives false.
        List<MediaFile> list = this.article.children;
        return list != null && !list.isEmpty();
    }

    @Override
    public boolean isLoading() {
        return this.loadingRelated;
    }

    @Override
    public void removeListener(ChannelPair.Listener<MediaFile> listener) {
        this.listeners.remove(listener);
    }

    @Override
    public void addListener(ChannelPair.Listener<MediaFile> listener) {
        this.listeners.add(listener);
    }

    @Override
    public void trackImpression() {
        DiscoverFeed discoverFeed = this.feed;
        MediaFile mediaFile = this.article;
        ImpressionTracker tracker = discoverFeed.impressions;
        // The event and the save happen only when add reports the source id as newly added.
        if (tracker.impressedIds.add(mediaFile.sourceId)) {
            EventBus.dispatchEvent(new RecsysArticleImpressionEvent());
            tracker.save();
        }
    }

    @Override
    public void onClicked() {
        this.clickListener.present(this.article);
        DiscoverFeed discoverFeed = this.feed;
        MediaFile mediaFile = this.article;
        // A full-article click report is sent only when the feed currently has a content filter
        // state, tagged with that state's source and the article's tracking data. A missing
        // feedManager throws NullPointerException.
        ContentFilterState contentFilterState = (ContentFilterState) discoverFeed.getState().value;
        if (contentFilterState != null) {
            CategoryApi categoryApi = discoverFeed.feedManager;
            FeedSource source = contentFilterState.source;
            if (categoryApi == null) {
                throw null;
            }
            EventReportRequest request = new EventReportRequest(categoryApi.new ResultCallback(null),
                    ApiEndpoints.EventType.FullArticleClick, source, mediaFile.trackingData);
            request.mode = 1;
            request.submit(null);
        }
        ImpressionTracker tracker = discoverFeed.impressions;
        if (tracker.clickedIds.add(mediaFile.sourceId)) {
            EventBus.dispatchEvent(new RecsysArticleClickEvent());
            tracker.save();
        }
        MediaFile mediaFile2 = this.article;
        // Related loading starts only while children is still null; once the list is loaded,
        // clicks skip this block. loadingRelated is set first, so isLoading reports true until
        // onSuccess or onFailure clears it.
        if (mediaFile2.children == null) {
            this.loadingRelated = true;
            RelatedLoadListener loadListener = new RelatedLoadListener() {
                @Override
                public void onFailure() {
                    RecsysArticleItem item = RecsysArticleItem.this;
                    item.loadingRelated = false;
                    RecsysArticleItem.notifyListeners(item);
                }

                @Override
                public void onSuccess() {
                    RecsysArticleItem item = RecsysArticleItem.this;
                    item.loadingRelated = false;
                    List<MediaFile> related = item.article.children;
                    // A success that still leaves children null is reported to listeners as empty.
                    if (related == null) {
                        RecsysArticleItem.notifyListeners(item);
                        return;
                    }
                    for (ChannelPair.Listener<MediaFile> listener : new HashSet<>(item.listeners)) {
                        listener.onLoaded(related);
                    }
                }
            };
            // If children is already set, success is delivered at once; otherwise this listener is
            // added to the MediaFile's own listeners.
            if (mediaFile2.children != null) {
                loadListener.onSuccess();
            } else {
                mediaFile2.listeners.add(loadListener);
                // relatedRequested is set before sending, so later clicks on an article that
                // already has a request only add listeners.
                if (!mediaFile2.relatedRequested) {
                    mediaFile2.relatedRequested = true;
                    // The request is built against the shared recommendation feed from AppContext,
                    // not this item's feed. The article's source id is appended to the
                    // related-articles URI, and the GET is marked cacheable.
                    DiscoverFeed f = AppContext.getNewsFacade().getRecSysFeed();
                    RelatedArticlesHandler relatedHandler = new RelatedArticlesHandler(mediaFile2);
                    CategoryApi categoryApi = f.feedManager;
                    RelatedArticlesRequest relatedRequest = new RelatedArticlesRequest(categoryApi.requestManager, categoryApi.requestRegistry);
                    String str = mediaFile2.sourceId;
                    FeedResponseCallback responseCallback = new FeedResponseCallback(f, relatedHandler);
                    relatedRequest.uriBuilder.appendPath(str);
                    RelatedArticlesRequest.ResponseHandler responseHandler = relatedRequest.new ResponseHandler(responseCallback);
                    HttpRequest httpRequest = new HttpRequest(relatedRequest.uriBuilder.build().toString());
                    httpRequest.cacheable = true;
                    relatedRequest.requestManager.send(httpRequest, responseHandler);
                    // After sending, the response handler is recorded in the request registry with
                    // a new tracking entry.
                    relatedRequest.requestRegistry.callbacks.put(responseHandler, new RequestTracking.Entry());
                }
            }
        }
    }

    /**
     * Tells every current listener that the related load produced nothing; a null item throws
     * NullPointerException.
     */
    public static void notifyListeners(RecsysArticleItem recsysArticleItem) {
        if (recsysArticleItem == null) {
            throw null;
        }
        for (ChannelPair.Listener<MediaFile> listener : new HashSet<>(recsysArticleItem.listeners)) {
            listener.onEmpty();
        }
    }

    /**
     * These getters read MediaFile fields directly: the title from albumName, the summary from
     * mediaId, the source from artistName, the date from releaseDate, the link from shareUri and
     * the image from streamUri.
     */
    @Override
    public String getTitle() {
        return this.article.albumName;
    }

    @Override
    public String getSummary() {
        return this.article.mediaId;
    }

    @Override
    public String getSource() {
        return this.article.artistName;
    }

    @Override
    public Date getPublishDate() {
        return this.article.releaseDate;
    }

    @Override
    public Uri getLink() {
        return this.article.shareUri;
    }

    @Override
    public Uri getImageUri() {
        return this.article.streamUri;
    }
}
