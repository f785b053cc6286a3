/*
 * Turns ad, session, suggestion, favorite, funnel, connectivity and search-engine events into
 * entries on message records held by the shared StatsContainer. Many handlers build a small record
 * from the event's fields and append it to a list field on a record fetched from analytics,
 * creating that list when it is missing or empty. The other handlers bump counters or overwrite
 * single values. Optional object values go through setField with a second argument of 1 when
 * non-null and 0 when null. The session-times, entry-funnel and new-session handlers end by
 * calling onReset on tracking, cast to BinaryOSPTracking.NavigationTracker.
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
import com.opera.android.loc.Localize;
import com.opera.android.suggestions.ServerPredefinedSuggestionMatchedEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdAnalyticsListener extends EventBusListener
{
    /**
     * Store that hands out the ad, request, placement, favorite, search, browser and root records
     * the handlers write into; it also supplies the factory passed to getOrCreateChild and
     * getOrCreateStartRecord.
     */
    public final StatsContainer analytics;
    /**
     * Held by its declared type but cast to BinaryOSPTracking.NavigationTracker wherever it is
     * used, so it must be an instance of that class, or those handlers throw ClassCastException.
     */
    public final StateHolder3 tracking;

    public AdAnalyticsListener(
            EventHandler.EventDispatcher dispatcher,
            StatsContainer analytics,
            StateHolder3 tracking)
    {
        super(dispatcher);
        this.analytics = analytics;
        this.tracking = tracking;
    }

    @Override
    @RuntimeMethodAnnotation
    public void onAdCached(AdCacheEvent event)
    {
        // One cache entry: timestamp at index 0, value at 1, source at 3 and, only when the event
        // has a placement, its category at 2.
        ColumnRecord record = new ColumnRecord();
        record.putLong(0, 1, event.timestamp);
        record.putDouble(1, 1, event.value);
        Level3 source = event.source;
        record.setField(3, source == null ? 0 : 1, source);
        AdSpaceType placement = event.placement;
        // Without a placement, index 2 is not set at all, rather than set with a 0 flag.
        if (placement != null) {
            ResultCode resultCode = placement.category;
            record.setField(2, resultCode != null ? 1 : 0, resultCode);
        }
        BinaryMessage adRecord = analytics.getAdRecord(event);
        // An existing non-empty list at index 6 is wrapped as it is; a null or empty one is
        // replaced by a new ArrayList stored on the record and then wrapped, and the add below
        // goes through that wrapper.
        List list = (List) adRecord.getField(6);
        List children;
        if (list != null && !list.isEmpty()) {
            children = adRecord.new TrackedList<>(6, list);
        } else {
            ArrayList newList = new ArrayList<>();
            adRecord.setField(6, 1, newList);
            children = adRecord.new TrackedList<>(6, newList);
        }
        children.add(record);
    }

    @Override
    @RuntimeMethodAnnotation
    public void onAdOpportunityMissed(AdOpportunityMissedEvent event)
    {
        NoOpportunityRecord record = new NoOpportunityRecord();
        record.putLong(0, 1, event.timestamp);
        // The placement is dereferenced without a check, so this event must carry one.
        ResultCode resultCode = event.placement.category;
        record.setField(1, resultCode != null ? 1 : 0, resultCode);
        // Unlike the optional fields, the cache state is always set, as CACHED or NOT_CACHED.
        record.setField(2, 1, event.wasCached ? CacheState.CACHED : CacheState.NOT_CACHED);
        // Missed opportunities are filed under the placement record for this request key and
        // source, not under an ad record, in its list at index 1.
        BinaryMessage pr = analytics.getPlacementRecord(event.requestKey, event.requestSource);
        List list = (List) pr.getField(1);
        List children;
        if (list != null && !list.isEmpty()) {
            children = pr.new TrackedList<>(1, list);
        } else {
            ArrayList newList = new ArrayList<>();
            pr.setField(1, 1, newList);
            children = pr.new TrackedList<>(1, newList);
        }
        children.add(record);
    }

    @Override
    @RuntimeMethodAnnotation
    public void onAdClicked(AdClickEventLegacy event)
    {
        // The click goes into the request record's child list, with kind CLICK at index 0 and the
        // key fields at 1 to 5 from fillCommonFields.
        List<ChildRecord> adClicks = analytics.getChildList(analytics.getRequestRecord(event));
        ChildRecord click = new ChildRecord();
        click.setField(0, 1, ChildKind.CLICK);
        fillCommonFields(click, event);
        adClicks.add(click);

        // The request record is fetched again here; its info child, created through the factory if
        // absent, receives the ad size and cache key.
        AdRequestRecord requestRecord = analytics.getRequestRecord(event);
        RequestInfoRecord child = requestRecord.getOrCreateChild(analytics.factory);
        fillRequestFields(event, child);
    }

    @Override
    @RuntimeMethodAnnotation
    public void onAdImpressed(AdImpressionEventLegacy event)
    {
        List<ChildRecord> adImpressions = analytics.getChildList(analytics.getRequestRecord(event));
        ChildRecord imp = new ChildRecord();
        // isRewarded picks the kind: true gives IMPRESSION_SHOWN and false gives
        // IMPRESSION_HIDDEN. The rest mirrors onAdClicked.
        imp.setField(0, 1, event.isRewarded ? ChildKind.IMPRESSION_SHOWN : ChildKind.IMPRESSION_HIDDEN);
        fillCommonFields(imp, event);
        adImpressions.add(imp);

        AdRequestRecord requestRecord = analytics.getRequestRecord(event);
        RequestInfoRecord child = requestRecord.getOrCreateChild(analytics.factory);
        fillRequestFields(event, child);
    }

    @Override
    @RuntimeMethodAnnotation
    public void onAdInferiorSelected(AdInferiorSelectedEvent event)
    {
        // Second price at index 1, price at 2 and timestamp at 0, appended to list 7 of the ad
        // record.
        MergeableRecord3 record = new MergeableRecord3();
        record.putDouble(1, 1, event.secondPrice);
        record.putDouble(2, 1, event.price);
        record.putLong(0, 1, event.timestamp);
        BinaryMessage adRecord = analytics.getAdRecord(event);
        List list = (List) adRecord.getField(7);
        List children;
        if (list != null && !list.isEmpty()) {
            children = adRecord.new TrackedList<>(7, list);
        } else {
            ArrayList newList = new ArrayList<>();
            adRecord.setField(7, 1, newList);
            children = adRecord.new TrackedList<>(7, newList);
        }
        children.add(record);
    }

    @Override
    @RuntimeMethodAnnotation
    public void onAdBidOpened(AdBidOpenEvent event)
    {
        // Timestamp, bid id and price at indices 0 to 2, appended to list 8.
        MergeableFieldsMessage record = new MergeableFieldsMessage();
        record.putLong(0, 1, event.timestamp);
        record.putLong(1, 1, event.bidId);
        record.putDouble(2, 1, event.price);
        BinaryMessage adRecord = analytics.getAdRecord(event);
        List list = (List) adRecord.getField(8);
        List children;
        if (list != null && !list.isEmpty()) {
            children = adRecord.new TrackedList<>(8, list);
        } else {
            ArrayList newList = new ArrayList<>();
            adRecord.setField(8, 1, newList);
            children = adRecord.new TrackedList<>(8, newList);
        }
        children.add(record);
    }

    @Override
    @RuntimeMethodAnnotation
    public void onAdBidOpenFailed(AdBidOpenFailureEvent event)
    {
        // Both the message at 3 and the error at 2 are optional; the record is appended to list 9.
        MergeableRecord record = new MergeableRecord();
        record.putLong(0, 1, event.timestamp);
        record.putLong(1, 1, event.bidId);
        String message = event.message;
        record.setField(3, message == null ? 0 : 1, message);
        BidFailureReason error = event.error;
        record.setField(2, error != null ? 1 : 0, error);
        BinaryMessage adRecord = analytics.getAdRecord(event);
        List list = (List) adRecord.getField(9);
        List children;
        if (list != null && !list.isEmpty()) {
            children = adRecord.new TrackedList<>(9, list);
        } else {
            ArrayList newList = new ArrayList<>();
            adRecord.setField(9, 1, newList);
            children = adRecord.new TrackedList<>(9, newList);
        }
        children.add(record);
    }

    @Override
    @RuntimeMethodAnnotation
    public void onAdBidClosed(AdBidCloseEvent event)
    {
        // wasWon is stored as ToggleMode ON or OFF at index 3; the record is appended to list 10.
        ContextMenuSubmenu record = new ContextMenuSubmenu();
        record.putLong(0, 1, event.timestamp);
        record.putLong(1, 1, event.bidId);
        record.putDouble(2, 1, event.price);
        record.setField(3, 1, event.wasWon ? ToggleMode.ON : ToggleMode.OFF);
        BinaryMessage adRecord = analytics.getAdRecord(event);
        List list = (List) adRecord.getField(10);
        List children;
        if (list != null && !list.isEmpty()) {
            children = adRecord.new TrackedList<>(10, list);
        } else {
            ArrayList newList = new ArrayList<>();
            adRecord.setField(10, 1, newList);
            children = adRecord.new TrackedList<>(10, newList);
        }
        children.add(record);
    }

    @Override
    @RuntimeMethodAnnotation
    public void onAdResponse(AdResponseEvent event)
    {
        // Responses go to the request record's list at index 4, not to an ad record.
        final BinaryMessage requestRecord = analytics.getRequestRecord(event);
        ListItemRecord record = new ListItemRecord();
        // Status is matched by its declaration order
        switch (event.status.ordinal())
        {
            // Ordinals 0 to 3 give SUCCESS, FAILURE, TIMEOUT and NO_FILL. Any other ordinal leaves
            // the record unfilled, and it is still appended below.
            case 0:
                fillResponseFields(event, record, ResponseKind.SUCCESS);
                break;
            case 1:
                fillResponseFields(event, record, ResponseKind.FAILURE);
                break;
            case 2:
                fillResponseFields(event, record, ResponseKind.TIMEOUT);
                break;
            case 3:
                fillResponseFields(event, record, ResponseKind.NO_FILL);
                break;
        }
        List list = (List) requestRecord.getField(4);
        List children;
        if (list != null && !list.isEmpty()) {
            children = requestRecord.new TrackedList<>(4, list);
        } else {
            ArrayList newList = new ArrayList<>();
            requestRecord.setField(4, 1, newList);
            children = requestRecord.new TrackedList<>(4, newList);
        }
        children.add(record);
    }

    /**
     * Writes the response kind at 0, the request id at 1, and the optional mode and placement at 2
     * and 3. The parameter named success carries whichever kind the caller chose.
     */
    public static void fillResponseFields(AdResponseEvent event, ListItemRecord record, ResponseKind success)
    {
        record.setField(0, 1, success);
        record.putLong(1, 1, event.requestId);
        ModeType requestParams = event.mode;
        record.setField(2, requestParams == null ? 0 : 1, requestParams);
        String placementId = event.placement;
        record.setField(3, placementId != null ? 1 : 0, placementId);
    }

    @Override
    @RuntimeMethodAnnotation
    public void onAdRequestFinished(AdRequestFinishEvent event)
    {
        // Timestamp, request id, optional error message at 3 and optional result at 2, appended to
        // list 12.
        ContextMenuIcon record = new ContextMenuIcon();
        record.putLong(0, 1, event.timestamp);
        record.putLong(1, 1, event.requestId);
        String errorMessage = event.errorMessage;
        record.setField(3, errorMessage == null ? 0 : 1, errorMessage);
        IntValueEnum2 result = event.result;
        record.setField(2, result != null ? 1 : 0, result);
        BinaryMessage adRecord = analytics.getAdRecord(event);
        List list = (List) adRecord.getField(12);
        List children;
        if (list != null && !list.isEmpty()) {
            children = adRecord.new TrackedList<>(12, list);
        } else {
            ArrayList newList = new ArrayList<>();
            adRecord.setField(12, 1, newList);
            children = adRecord.new TrackedList<>(12, newList);
        }
        children.add(record);
    }

    @Override
    @RuntimeMethodAnnotation
    public void onAdRequestStarted(AdRequestStartEvent event)
    {
        // Only the start timestamp is recorded, appended to list 11.
        ContextMenuSeparator record = new ContextMenuSeparator();
        record.putLong(0, 1, event.timestamp);
        BinaryMessage adRecord = analytics.getAdRecord(event);
        List list = (List) adRecord.getField(11);
        List children;
        if (list != null && !list.isEmpty()) {
            children = adRecord.new TrackedList<>(11, list);
        } else {
            ArrayList newList = new ArrayList<>();
            adRecord.setField(11, 1, newList);
            children = adRecord.new TrackedList<>(11, newList);
        }
        children.add(record);
    }

    @Override
    @RuntimeMethodAnnotation
    public void onAdUi(AdUiEvent event)
    {
        // UI events go to list 5 of the ad record, resolved here before the entry is built.
        BinaryMessage adsRecord = analytics.getAdRecord(event);
        List list = (List) adsRecord.getField(5);
        List adsRecords;
        if (list != null && !list.isEmpty()) {
            adsRecords = adsRecord.new TrackedList<>(5, list);
        } else {
            ArrayList newList = new ArrayList<>();
            adsRecord.setField(5, 1, newList);
            adsRecords = adsRecord.new TrackedList<>(5, newList);
        }
        ContextMenuEntry r = new ContextMenuEntry();

        // optional
        Boolean visible = event.visible;
        // When visible is null, index 3 is left unset, whereas the other optional fields are set
        // with a 0 flag.
        if (visible != null) {
            r.putBoolean(3, 1, visible);
        }
        r.putLong(0, 1, event.timestamp);
        r.putDouble(2, 1, event.visibleRatio);
        // As in onAdOpportunityMissed, the placement itself must be non-null.
        ResultCode resultCode = event.placement.category;
        r.setField(1, resultCode == null ? 0 : 1, resultCode);
        AdUiAction action = event.action;
        r.setField(4, action == null ? 0 : 1, action);

        adsRecords.add(r);
    }

    @Override
    @RuntimeMethodAnnotation
    public void onAdConfigRequestFinished(AdConfigRequestFinished event)
    {
        // Config-request stats live at root index 51; a missing record is created and stored
        // before counting.
        ClipboardData adConfigRecord = (ClipboardData) analytics.getProtoMessage().getField(51);
        if (adConfigRecord == null) {
            adConfigRecord = new ClipboardData();
            analytics.getProtoMessage().setField(51, 1, adConfigRecord);
        }
        // Success counts at index 1 and sums its duration at 0; failure counts at 3 and sums at 2.
        if (event.success) {
            addToCounter(adConfigRecord, 1, 0, event.duration);
        }
        else {
            addToCounter(adConfigRecord, 3, 2, event.duration);
        }
    }

    // Bumps the counter at one index and adds the value to the running sum at the other.
    public final void addToCounter(ClipboardData adConfigRecord,
                              int duration,
                              int nominator,
                              long value)
    {
        // Indices 1 and 3, the only ones the handler passes, take -1 as the second argument; any
        // other index would take 1.
        switch (duration) {
            case 1:
            case 3:
                adConfigRecord.incrementInt(duration, -1, 0);
                break;
            default:
                adConfigRecord.incrementInt(duration, 1, 0);
                break;
        }

        // A missing sum counts as 0. For example, a first failed request with duration 40 stores
        // 40 at index 2, and a later failure of 25 makes it 65.
        Long current = (Long) adConfigRecord.getField(nominator);
        long now = (current == null ? 0 : current) + value;
        // Indices 0 and 2, the sums paired with counters 1 and 3, are written with -1; other
        // indices would use 1.
        switch (nominator) {
            case 0:
            case 2:
                adConfigRecord.putLong(nominator, -1, now);
                break;
            default:
                adConfigRecord.putLong(nominator, 1, now);
                break;
        }
    }

    @Override
    @RuntimeMethodAnnotation
    public void onSessionTimes(SessionTimesEvent event)
    {
        // Each event adds one entry to root list 30, holding foreground, browsing, news and
        // private-news durations at indices 0 to 3.
        TypedUrlData timesRecord = new TypedUrlData();
        timesRecord.putLong(0, 1, event.foregroundMs);
        timesRecord.putLong(1, 1, event.browsingMs);
        timesRecord.putLong(2, 1, event.newsMs);
        timesRecord.putLong(3, 1, event.privateNewsMs);

        BinaryMessage rootRecord = analytics.getProtoMessage();
        List list = (List) rootRecord.getField(30);
        List sessionsList;
        if (list != null && !list.isEmpty()) {
            sessionsList = rootRecord.new TrackedList<>(30, list);
        } else {
            ArrayList newList = new ArrayList<>();
            rootRecord.setField(30, 1, newList);
            sessionsList = rootRecord.new TrackedList<>(30, newList);
        }
        sessionsList.add(timesRecord);

        ((BinaryOSPTracking.NavigationTracker) tracking).onReset();
    }

    /**
     * Counts suggestion events per suggestion in root map 29, keyed by the id as a string;
     * impressionIc picks the counter, 0 for clicks and 1 for server matches. A missing or empty
     * map is replaced by a new HashMap, and a missing entry is created before incrementLong.
     */
    public final void recordSuggestionClick(int impressionIc, ServerPredefinedSuggestion suggestion)
    {

        final BinaryMessage root = analytics.getProtoMessage();
        Map map = (Map) root.getField(29);
        Map records;
        if (map != null && !map.isEmpty()) {
            records = root.new TrackedMap<>(29, map);
        } else {
            HashMap newMap = new HashMap<>();
            root.setField(29, 1, newMap);
            records = root.new TrackedMap<>(29, newMap);
        }
        String key = String.valueOf(suggestion.id);
        WorkspaceData record = (WorkspaceData) records.get(key);
        if (record == null) {
            record = new WorkspaceData();
            records.put(key, record);
        }
        record.incrementLong(impressionIc, 1, 0L);
    }

    @Override
    @RuntimeMethodAnnotation
    public void onSuggestionClick(Suggestion.ClickEvent event)
    {
        // Only server-predefined suggestions are counted; other clicks are ignored.
        if (event.suggestion instanceof ServerPredefinedSuggestion) {
            recordSuggestionClick(0, (ServerPredefinedSuggestion) event.suggestion);
        }
    }

    @Override
    @RuntimeMethodAnnotation
    public void onFavoriteImpression(FavoriteImpressionEvent event)
    {
        // Each impression bumps index 2 of the favorite's record, fetched by item id.
        BinaryMessage favorite = analytics.getFavoriteRecord(event.item.getId());
        favorite.incrementLong(2, 1, 0L);
    }

    @Override
    @RuntimeMethodAnnotation
    public void onFavoriteClick(FavoriteClickOperation event)
    {
        BinaryMessage favorite = analytics.getFavoriteRecord(event.item.getId());
        List list = (List) favorite.getField(1);
        List timestamps;
        if (list != null && !list.isEmpty()) {
            timestamps = favorite.new TrackedList<>(1, list);
        } else {
            ArrayList newList = new ArrayList<>();
            favorite.setField(1, 1, newList);
            timestamps = favorite.new TrackedList<>(1, newList);
        }
        // Clicks are kept as a list at index 1, with the wall-clock time of each click, rather
        // than as a counter.
        timestamps.add(Long.valueOf(System.currentTimeMillis()));
    }

    @Override
    @RuntimeMethodAnnotation
    public void onServerPredefinedSuggestionMatched(ServerPredefinedSuggestionMatchedEvent event)
    {
        // Matches count at index 1, next to clicks at index 0 of the same map entry.
        recordSuggestionClick(1, event.suggestion);
    }

    @Override
    @RuntimeMethodAnnotation
    public void onSearchEngineCountChanged(BinaryOSPTracking.SearchEngineCountChangedEvent event)
    {
        BinaryMessage rootRecord = analytics.getSearchRecord();
        // Overwrites index 26 with the latest count instead of accumulating.
        rootRecord.putLong(26, 1, event.count);
    }

    @Override
    @RuntimeMethodAnnotation
    public void onEntryFunnel(EntryFunnelEvent event)
    {
        ComponentFactory2 analyticsFactory = analytics.factory;
        // The funnel step at 0 and the timestamp at 1 are appended to list 32 of the browser
        // record; after that, the start record's launch settings are refreshed.
        BrowserRecord browserRecord = new BrowserRecord();
        EntryFunnelStep funnel = event.funnel;
        browserRecord.setField(0, funnel == null ? 0 : 1, funnel);
        browserRecord.putLong(1, 1, event.timestamp);
        BrowserRoot browserRoot = analytics.getBrowserRecord();
        List list = (List) browserRoot.getField(32);
        List children;
        if (list != null && !list.isEmpty()) {
            children = browserRoot.new TrackedList<>(32, list);
        } else {
            // Here the new list comes from MessageUtils.createList with index 32 and flag 1,
            // instead of an inline ArrayList.
            ArrayList newList = MessageUtils.createList(browserRoot, 32, 1);
            children = browserRoot.new TrackedList<>(32, newList);
        }
        children.add(browserRecord);

        // The start record is created through the factory if absent. Its settings at index 30 are
        // created the same way and read back from the record after being set.
        BinaryMessage record = analytics.getProtoMessage().getOrCreateStartRecord(analyticsFactory);
        LaunchSettingsRecord settings = (LaunchSettingsRecord) record.getField(30);
        if (settings == null) {
            record.setField(30, 1, new LaunchSettingsRecord());
            settings = (LaunchSettingsRecord) record.getField(30);
        }
        settings.putBoolean(2, 1, PreferenceStore2.getInstance().isEnabled());
        // The FYI message title serves as the country code; when it is null, neither the EU flag
        // nor the multiple-languages flag is written.
        String countryCode = ((ForYourInformationChannel.FyiMessageData) ForYourInformationChannel.getInstance().get()).title;
        if (countryCode != null) {
            settings.putBoolean(0, 1, CountryCodes.isEuCountry(countryCode));
            settings.putBoolean(1, 1, Localize.hasMultipleLanguages(AppContext.context));
        }
        ((BinaryOSPTracking.NavigationTracker) tracking).onReset();
    }

    @Override
    @RuntimeMethodAnnotation
    public void onConnectivityCheckSuccess(BrowserProblemsManager.ConnectivityCheckSuccessEvent event)
    {
        // Field 35 is cast without a check, so the root must already hold a ProfileRecord there.
        // Success bumps index 124 and failure bumps 123.
        ProfileRecord r = (ProfileRecord) analytics.getProtoMessage().getField(35);
        r.incrementLong(event.success ? 124 : 123, 1, 0L);
    }

    @Override
    @RuntimeMethodAnnotation
    public void onNewSessionStarted(NewSessionStartedEvent event)
    {
        // The last-active time goes into the tracker's preference cache under OspLastActiveTime
        // and is flushed if changed, before the tracker is reset.
        KeyValueCache cache = ((BinaryOSPTracking.NavigationTracker) tracking).tracking.getPrefs();
        cache.putValue("OspLastActiveTime", System.currentTimeMillis());
        cache.flushIfDirty();
        ((BinaryOSPTracking.NavigationTracker) tracking).onReset();
    }

    /**
     * Copies the request key into a click or impression record: optional fallback and request
     * params at 1 and 3, session id at 2 and bid id at 4 through setValue, and the key at 5.
     * Returns the same record.
     */
    public final ChildRecord fillCommonFields(ChildRecord clickRecord, AdRequestKey key)
    {
        ModeType fallbackParams = key.fallbackParams;
        clickRecord.setField(1, fallbackParams == null ? 0 : 1, fallbackParams);   // optional
        clickRecord.setValue(2, key.sessionId);
        ModeType requestParams = key.requestParams;
        clickRecord.setField(3, requestParams != null ? 1 : 0, requestParams);    // optional
        clickRecord.setValue(4, key.bidId);
        clickRecord.putLong(5, 1, key.key);
        return clickRecord;
    }

    public final void fillRequestFields(AdRequestKey event, RequestInfoRecord child)
    {
        // The ad size is matched to SizeType by constant name; the cache key at index 1 is
        // optional.
        SizeType sizeType = SizeType.valueOf(event.adSize.name());
        child.setField(0, sizeType == null ? 0 : 1, sizeType);
        String cacheKey = event.cacheKey;
        child.setField(1, cacheKey != null ? 1 : 0, cacheKey);
    }
}
