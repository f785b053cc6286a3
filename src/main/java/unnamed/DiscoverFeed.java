/*
 * Runs a Discover news feed on a cookie-syncing base class. It wires the category storage,
 * loading, filtering and API components together and answers category questions from the current
 * ContentFilterState. Each query reads that state through a new LazyStore over articleSource and
 * treats a null state as empty. It also copies the API host's clientId cookie into shared
 * preferences, where getStoredClient reads it.
 */
package unnamed;

import android.content.Context;

import com.opera.android.news.recsys.RecsysArticleImpressionEvent;

import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class DiscoverFeed extends CookieSyncHelper {
    public final CategoryRepository prefs;
    public final CategoryLoader repository;
    public final ClientState clientState;
    public final FilterStateSource articleSource;
    public final CategoryDataLoader syncer;
    public final ImpressionTracker impressions;
    public final CategoryApi feedManager;
    public final DataSource3<FeedEvent> loader;
    public final ResourceQualifiers eventSink;

    /**
     * The order is fixed by the dependencies. feedManager needs clientState and loader, syncer
     * needs feedManager, repository needs syncer, and articleSource needs both. Only then can
     * articleSource become feedManager's outputSink.
     */
    public DiscoverFeed(Context context, SettingsStore settings, DataSource3<FeedEvent> loader) {
        super(context, settings, new DiscoverFeedConfig());

        this.prefs = new CategoryRepository(context);

        this.clientState = new ClientState();
        this.loader = loader;
        this.feedManager = new CategoryApi(cookieHandler, clientState, loader);
        this.syncer = new CategoryDataLoader(this.settings, this.feedManager, prefs, AppContext.getCategoryObservable());
        this.repository = new CategoryLoader(prefs, this.settings, syncer);
        this.articleSource = new FilterStateSource(this.settings, syncer, repository);
        this.feedManager.outputSink = articleSource;
        this.eventSink = new ResourceQualifiers();
        this.impressions = new ImpressionTracker();

        // If no clientId cookie exists yet, one retry is requested through the feedManager
        // feedback gate; its result is ignored.
        if (!syncClientId()) {
            final Runnable retry = this::syncClientId;
            this.feedManager.feedbackGate.request(retry::run, false);
        }
    }

    public static String getBaseUrl() {
        return ApiEndpoints.HOST;
    }

    /**
     * Returns null for any key that is not a TopicFeedKey. Every collection gets the one shared
     * ImpressionTracker as a listener.
     */
    @Override
    public UpdateTask<MediaFile> createUpdateTask(AccountKey key) {
        if (!(key instanceof TopicFeedKey)) {
            return null;
        }
        final TopicFeedKey feedKey = (TopicFeedKey) key;
        final ArticleCollection collection = new ArticleCollection(context, feedKey);
        collection.listeners.add(impressions);
        final FeedDataSource dataSource = new FeedDataSource<>(loader, new ItemMatcherFactory(feedKey, feedManager));
        return new UpdateTask<MediaFile>(dataSource, settings, collection);
    }

    @Override
    public String getCookiePrefix() {
        return "Discover";
    }

    /**
     * Builds a key-to-label map from all items as they are at call time, so later state changes
     * are not seen. A key absent from allItems maps to null, and a null state gives no fetcher.
     */
    @Override
    public Fetcher createFetcher() {
        final ContentFilterState state = getState().value;
        if (state == null) {
            return null;
        }
        HashMap<String, String> tags = new HashMap<>(state.allItems.size());
        for (SourceKey category: state.allItems) {
            tags.put(category.key, category.label);
        }
        return tags::get;
    }

    /**
     * True only for a key among the matched items; a null state answers false.
     */
    @Override
    public boolean isAllowed(String key) {
        final ContentFilterState state = getState().value;
        if (state == null) {
            return false;
        }
        for (SourceKey category: state.matchedItems) {
            if (category.key.equals(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True for any key among all items, whether matched or not.
     */
    @Override
    public boolean isBlocked(String key) {
        final ContentFilterState state = getState().value;
        if (state == null) {
            return false;
        }
        for (SourceKey category: state.allItems) {
            if (category.key.equals(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only an id that impressedIds.add reports as new dispatches the impression event and saves. A
     * repeated sourceId does nothing.
     */
    @Override
    public void handleResult(BaseMediaItem item) {
        if (item instanceof MediaFile) {
            MediaFile article = (MediaFile) item;
            if (impressions.impressedIds.add(article.sourceId)) {
                EventBus.dispatchEvent(new RecsysArticleImpressionEvent());
                impressions.save();
            }
        }
    }

    /**
     * For a known but unmatched key, this starts a USER update whose set is the matched items plus
     * that category. The casts assume each SourceKey here is a Category. Unknown keys, matched
     * keys and a null state change nothing.
     */
    @Override
    public void removeCookie(String key) {
        final ContentFilterState state = getState().value;
        if (state == null) {
            return;
        }
        for (final SourceKey category : state.allItems) {
            if (category.key.equals(key)) {
                // Don't modify if it was matched.
                if (!state.matchedItems.contains(category)) {
                    HashSet<Category> tagsSet = new HashSet<>();
                    for (SourceKey matched : state.matchedItems) {
                        tagsSet.add((Category) matched);
                    }
                    tagsSet.add((Category) category);
                    repository.startUpdate(tagsSet, null, UpdateSource.USER);
                }
                break;
            }
        }
    }

    @Override
    public boolean hasCookie(String key) {
        return false;
    }

    public LazyStore<ContentFilterState> getState() {
        return new LazyStore<>(this.articleSource, false);
    }

    /**
     * The main recsys topic gets an empty suffix after "discover"; every other topic appends its
     * own key.
     */
    public TopicFeedKey createTopicFeed(SourceKey topic) {
        final String key = StringUtils.concatStrings("discover", topic.isRecsysMain() ? "" : topic.key);
        return new TopicFeedKey(this, key, topic);
    }

    /**
     * Returns null until syncClientId has stored a client id, then pairs it with the API host.
     */
    public static StringPair3 getStoredClient() {
        String userId = AppContext.context
                .getSharedPreferences(DiscoverSettingsKey.DISCOVER_SETTINGS.prefName, Context.MODE_PRIVATE)
                .getString("client_id", null);
        if (userId == null) {
            return null;
        }
        return new StringPair3(getBaseUrl(), userId);
    }

    /**
     * If several clientId cookies come back, the last one wins. A null result is still written,
     * and SharedPreferences treats a null string as removing the key. A URISyntaxException returns
     * false without touching the preferences.
     */
    public final boolean syncClientId() {
        List<HttpCookie> ls;
        try {
            URI uri = new URI(ApiEndpoints.SCHEME, ApiEndpoints.HOST, null, null, null);
            ls = this.cookieStore.get(uri);
        } catch (final URISyntaxException e) {
            return false;
        }
        String s = null;
        for (HttpCookie cookie : ls) {
            if ("clientId".equals(cookie.getName())) {
                s = cookie.getValue();
            }
        }
        AppContext.context
                .getSharedPreferences(DiscoverSettingsKey.DISCOVER_SETTINGS.prefName, Context.MODE_PRIVATE)
                .edit()
                .putString("client_id", s)
                .apply();
        return s != null;
    }

}
