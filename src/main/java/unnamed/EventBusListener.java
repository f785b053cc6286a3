/*
 * Subclasses implement one abstract callback per event type. The bus reads getSubscriberMethods,
 * which pairs each of 22 event classes with an EventHandler carrying an id from 0 to 21 and the
 * shared receiver; dispatch later switches on that id, casts the event and calls the matching
 * callback. No producers are offered.
 */
package unnamed;

import com.opera.android.NewSessionStartedEvent;
import com.opera.android.ads.events.AdBidCloseEvent;
import com.opera.android.ads.events.AdBidOpenEvent;
import com.opera.android.ads.events.AdBidOpenFailureEvent;
import com.opera.android.ads.events.AdCacheEvent;
import com.opera.android.ads.events.AdConfigRequestFinished;
import com.opera.android.ads.events.AdInferiorSelectedEvent;
import com.opera.android.ads.events.AdOpportunityMissedEvent;
import com.opera.android.ads.events.AdRequestFinishEvent;
import com.opera.android.ads.events.AdRequestStartEvent;
import com.opera.android.ads.events.AdUiEvent;
import com.opera.android.ads.events.legacy.AdClickEventLegacy;
import com.opera.android.ads.events.legacy.AdImpressionEventLegacy;
import com.opera.android.ads.events.legacy.AdResponseEvent;
import com.opera.android.analytics.BinaryOSPTracking;
import com.opera.android.analytics.EntryFunnelEvent;
import com.opera.android.analytics.session_times.SessionTimesEvent;
import com.opera.android.autocomplete.Suggestion;
import com.opera.android.browser.BrowserProblemsManager;
import com.opera.android.favorites.FavoriteClickOperation;
import com.opera.android.favorites.FavoriteImpressionEvent;
import com.opera.android.suggestions.ServerPredefinedSuggestionMatchedEvent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Routes bus events to typed handlers: each event class in getSubscriberMethods gets an integer id, and
 * dispatch turns that id back into the matching abstract callback.
 */
public abstract class EventBusListener implements EventBusRegistrar, EventHandler.EventDispatcher {

    /**
     * Every handler built by getSubscriberMethods forwards to this dispatcher, not to this listener
     * itself.
     */
    public final EventHandler.EventDispatcher receiver;

    public EventBusListener(EventHandler.EventDispatcher receiver) {
        this.receiver = receiver;
    }

    /**
     * A new map is built on each call, and each event class maps to exactly one handler. The id
     * given to each EventHandler must equal the dispatch case that casts to the same class, or
     * dispatch throws ClassCastException.
     */
    @Override
    public final Map<Class<?>, Set<ResultSink>> getSubscriberMethods(Object source) {
        // A capacity of 22 rounds up to 32 buckets, giving a resize threshold of 24 at the default
        // 0.75 load factor, so the 22 entries never trigger a resize.
        HashMap<Class<?>, Set<ResultSink>> handlerMap = new HashMap<>(22);
        handlerMap.put(NewSessionStartedEvent.class, Collections.singleton(new EventHandler(0, receiver)));
        handlerMap.put(FavoriteClickOperation.class, Collections.singleton(new EventHandler(1, receiver)));
        handlerMap.put(FavoriteImpressionEvent.class, Collections.singleton(new EventHandler(2, receiver)));
        handlerMap.put(BrowserProblemsManager.ConnectivityCheckSuccessEvent.class, Collections.singleton(new EventHandler(3, receiver)));
        handlerMap.put(EntryFunnelEvent.class, Collections.singleton(new EventHandler(4, receiver)));
        handlerMap.put(BinaryOSPTracking.SearchEngineCountChangedEvent.class, Collections.singleton(new EventHandler(5, receiver)));
        handlerMap.put(SessionTimesEvent.class, Collections.singleton(new EventHandler(6, receiver)));
        handlerMap.put(AdBidOpenEvent.class, Collections.singleton(new EventHandler(7, receiver)));
        handlerMap.put(AdBidOpenFailureEvent.class, Collections.singleton(new EventHandler(8, receiver)));
        handlerMap.put(AdBidCloseEvent.class, Collections.singleton(new EventHandler(9, receiver)));
        handlerMap.put(AdResponseEvent.class, Collections.singleton(new EventHandler(10, receiver)));
        handlerMap.put(AdRequestStartEvent.class, Collections.singleton(new EventHandler(11, receiver)));
        handlerMap.put(AdRequestFinishEvent.class, Collections.singleton(new EventHandler(12, receiver)));
        handlerMap.put(AdClickEventLegacy.class, Collections.singleton(new EventHandler(13, receiver)));
        handlerMap.put(AdUiEvent.class, Collections.singleton(new EventHandler(14, receiver)));
        handlerMap.put(AdImpressionEventLegacy.class, Collections.singleton(new EventHandler(15, receiver)));
        handlerMap.put(AdOpportunityMissedEvent.class, Collections.singleton(new EventHandler(16, receiver)));
        handlerMap.put(AdCacheEvent.class, Collections.singleton(new EventHandler(17, receiver)));
        handlerMap.put(AdInferiorSelectedEvent.class, Collections.singleton(new EventHandler(18, receiver)));
        handlerMap.put(Suggestion.ClickEvent.class, Collections.singleton(new EventHandler(19, receiver)));
        handlerMap.put(ServerPredefinedSuggestionMatchedEvent.class, Collections.singleton(new EventHandler(20, receiver)));
        handlerMap.put(AdConfigRequestFinished.class, Collections.singleton(new EventHandler(21, receiver)));
        return handlerMap;
    }

    /**
     * Returns an immutable empty map, so this listener never acts as an event producer.
     */
    @Override
    public final Map<Class<?>, Producer> getProducerMethods(Object producerHost) {
        return Collections.emptyMap();
    }

    /**
     * Cast and call happen in one step. A null object passes the cast and reaches the callback as
     * null.
     */
    @Override
    public final void dispatch(final int id, Object object) {
        switch (id) {
            case 0:
                onNewSessionStarted((NewSessionStartedEvent) object);
                break;
            case 1:
                onFavoriteClick((FavoriteClickOperation) object);
                break;
            case 2:
                onFavoriteImpression((FavoriteImpressionEvent) object);
                break;
            case 3:
                onConnectivityCheckSuccess((BrowserProblemsManager.ConnectivityCheckSuccessEvent) object);
                break;
            case 4:
                onEntryFunnel((EntryFunnelEvent) object);
                break;
            case 5:
                onSearchEngineCountChanged((BinaryOSPTracking.SearchEngineCountChangedEvent) object);
                break;
            case 6:
                onSessionTimes((SessionTimesEvent) object);
                break;
            case 7:
                onAdBidOpened((AdBidOpenEvent) object);
                break;
            case 8:
                onAdBidOpenFailed((AdBidOpenFailureEvent) object);
                break;
            case 9:
                onAdBidClosed((AdBidCloseEvent) object);
                break;
            case 10:
                onAdResponse((AdResponseEvent) object);
                break;
            case 11:
                onAdRequestStarted((AdRequestStartEvent) object);
                break;
            case 12:
                onAdRequestFinished((AdRequestFinishEvent) object);
                break;
            case 13:
                onAdClicked((AdClickEventLegacy) object);
                break;
            case 14:
                onAdUi((AdUiEvent) object);
                break;
            case 15:
                onAdImpressed((AdImpressionEventLegacy) object);
                break;
            case 16:
                onAdOpportunityMissed((AdOpportunityMissedEvent) object);
                break;
            case 17:
                onAdCached((AdCacheEvent) object);
                break;
            case 18:
                onAdInferiorSelected((AdInferiorSelectedEvent) object);
                break;
            case 19:
                onSuggestionClick((Suggestion.ClickEvent) object);
                break;
            case 20:
                onServerPredefinedSuggestionMatched((ServerPredefinedSuggestionMatchedEvent) object);
                break;
            case 21:
                onAdConfigRequestFinished((AdConfigRequestFinished) object);
                break;
            // Ids outside 0 to 21 are ignored without error.
            default:
                break;
        }
    }

    /**
     * Reached through dispatch id 5.
     */
    public abstract void onSearchEngineCountChanged(BinaryOSPTracking.SearchEngineCountChangedEvent event);

    /**
     * Reached through dispatch id 1.
     */
    public abstract void onFavoriteClick(FavoriteClickOperation operation);

    /**
     * Reached through dispatch id 14.
     */
    public abstract void onAdUi(AdUiEvent event);

    /**
     * Reached through dispatch id 2.
     */
    public abstract void onFavoriteImpression(FavoriteImpressionEvent event);

    /**
     * Reached through dispatch id 10, the legacy ad response event.
     */
    public abstract void onAdResponse(AdResponseEvent event);

    /**
     * Reached through dispatch id 8.
     */
    public abstract void onAdBidOpenFailed(AdBidOpenFailureEvent event);

    /**
     * Reached through dispatch id 9.
     */
    public abstract void onAdBidClosed(AdBidCloseEvent event);

    /**
     * Reached through dispatch id 6.
     */
    public abstract void onSessionTimes(SessionTimesEvent event);

    /**
     * Reached through dispatch id 15, the legacy impression event.
     */
    public abstract void onAdImpressed(AdImpressionEventLegacy event);

    /**
     * Reached through dispatch id 18.
     */
    public abstract void onAdInferiorSelected(AdInferiorSelectedEvent event);

    /**
     * Reached through dispatch id 16.
     */
    public abstract void onAdOpportunityMissed(AdOpportunityMissedEvent event);

    /**
     * Reached through dispatch id 21, the last id registered.
     */
    public abstract void onAdConfigRequestFinished(AdConfigRequestFinished event);

    /**
     * Reached through dispatch id 7.
     */
    public abstract void onAdBidOpened(AdBidOpenEvent event);

    /**
     * Reached through dispatch id 19, for Suggestion.ClickEvent.
     */
    public abstract void onSuggestionClick(Suggestion.ClickEvent event);

    /**
     * Reached through dispatch id 17.
     */
    public abstract void onAdCached(AdCacheEvent event);

    /**
     * Reached through dispatch id 3.
     */
    public abstract void onConnectivityCheckSuccess(BrowserProblemsManager.ConnectivityCheckSuccessEvent event);

    /**
     * Reached through dispatch id 4.
     */
    public abstract void onEntryFunnel(EntryFunnelEvent event);

    /**
     * Reached through dispatch id 0, the first id registered.
     */
    public abstract void onNewSessionStarted(NewSessionStartedEvent event);

    /**
     * Reached through dispatch id 12.
     */
    public abstract void onAdRequestFinished(AdRequestFinishEvent event);

    /**
     * Reached through dispatch id 20.
     */
    public abstract void onServerPredefinedSuggestionMatched(ServerPredefinedSuggestionMatchedEvent event);

    /**
     * Reached through dispatch id 11.
     */
    public abstract void onAdRequestStarted(AdRequestStartEvent event);

    /**
     * Reached through dispatch id 13, the legacy click event.
     */
    public abstract void onAdClicked(AdClickEventLegacy event);
}
