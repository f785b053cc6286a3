package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * The OSP stats of the running session. The sections with a slot in the current event are made in
 * that event on first use (the slot its type has there); the others, whose slot no caller names,
 * are kept here, one per name.
 */
public class StatsContainer {
    /** The event being filled; the reporter replaces it with each new event. */
    public ProtoMessage current;

    public final ComponentFactory2 factory;

    private final Map<String, BinaryMessage> sections = new HashMap<>();

    public StatsContainer(ComponentFactory2 factory) {
        this.factory = factory;
    }

    public ProtoMessage getProtoMessage() {
        return current;
    }

    /** The event to encode: the current one, which the reporter replaces after the report. */
    public ProtoMessage createProto() {
        return current;
    }

    private <T extends BinaryMessage> T child(int slot, Supplier<T> create) {
        T value = current.getField(slot);
        if (value == null) {
            current.putObject(slot, 1, create.get());
            value = current.getField(slot);
        }
        return value;
    }

    private <T extends BinaryMessage> T section(String name, Supplier<T> create) {
        BinaryMessage value = sections.get(name);
        if (value == null) {
            value = create.get();
            sections.put(name, value);
        }
        return (T) value;
    }

    /** The counters, slots 0 to 142 (field 35 of the event). */
    public ProfileRecord getCounters() {
        return current.getAppInfo(factory);
    }

    public SettingsMessage getSettings() {
        return current.getSessionInfo(factory);
    }

    public FieldSetD getLocationInfo() {
        return current.getLocationInfo(factory);
    }

    public StartupDurationsMessage getStartupDurations() {
        return child(22, StartupDurationsMessage::new);
    }

    public PageData getPageData() {
        return child(23, PageData::new);
    }

    public AppData getNotificationStats() {
        return child(41, AppData::new);
    }

    public FieldSetB getNavigationStats() {
        return child(43, FieldSetB::new);
    }

    public AdBlockData getAdBlockData() {
        return child(45, AdBlockData::new);
    }

    /** The page records, field 10 of the page data. */
    public PageMetadata getPageMetadata() {
        PageData page = getPageData();
        PageMetadata value = page.getField(10);
        if (value == null) {
            page.putObject(10, 1, new PageMetadata());
            value = page.getField(10);
        }
        return value;
    }

    public UiStats getUiStats() {
        return section("ui", UiStats::new);
    }

    public TabStats getTabStats() {
        return section("tabs", TabStats::new);
    }

    public UsageRecord getUsage() {
        return section("usage", UsageRecord::new);
    }

    public EventsRecord getEvents() {
        return section("events", EventsRecord::new);
    }

    public EventLog eventLog() {
        return section("eventLog", EventLog::new);
    }

    public RatingsRecord getRatings() {
        return section("ratings", RatingsRecord::new);
    }

    public AppInfoRecord getAppInfo() {
        return section("appInfo", AppInfoRecord::new);
    }

    public DefaultBrowserStats defaultBrowser() {
        return section("defaultBrowser", DefaultBrowserStats::new);
    }

    public StartupRecord getStartupRecord() {
        return section("startup", StartupRecord::new);
    }

    public BinaryMessage diagnostics() {
        return section("diagnostics", StatsSection::new);
    }

    public BinaryMessage getBrowsingStats() {
        return section("browsing", StatsSection::new);
    }

    public BinaryMessage getContentStats() {
        return section("content", StatsSection::new);
    }

    public BinaryMessage getLinkStats() {
        return section("links", StatsSection::new);
    }

    public BinaryMessage getMediaDownloadStats() {
        return section("mediaDownloadStats", StatsSection::new);
    }

    public MediaDownloadsRecord mediaDownloads() {
        return section("mediaDownloads", MediaDownloadsRecord::new);
    }

    /** The ad cache record: peak size in field 0, dropped ads of the last reset in field 1. */
    public BinaryMessage getAdCacheStats() {
        return section("adCache", StatsSection::new);
    }

    public BinaryMessage getUserProfile() {
        return section("userProfile", StatsSection::new);
    }

    public BinaryMessage getVideoStats() {
        return section("video", StatsSection::new);
    }

    public BinaryMessage getSettingsStats() {
        return section("settings", StatsSection::new);
    }

    public BinaryMessage getNewsStats() {
        return section("news", StatsSection::new);
    }

    public BinaryMessage sports() {
        return section("sports", StatsSection::new);
    }

    public BinaryMessage shortcuts() {
        return section("shortcuts", StatsSection::new);
    }

    public StartPageStatsRecord getStartPageStats() {
        return section("startPage", StartPageStatsRecord::new);
    }

    public BrowserRoot getBrowserRecord() {
        return section("browser", BrowserRoot::new);
    }

    public StatsSection getFileSharingStats() {
        return section("fileSharing", StatsSection::new);
    }

    /** Failed page loads, a list in field 1. */
    public BinaryMessage getFailedPageLoads() {
        return section("failedPageLoads", StatsSection::new);
    }

    /** Favorite clicks, a SessionTab in field 0. */
    public BinaryMessage getFavoriteClicks() {
        return section("favoriteClicks", StatsSection::new);
    }

    public BinaryMessage startPageSettings() {
        return section("startPageSettings", StatsSection::new);
    }

    public BinaryMessage getPayload() {
        return section("payload", StatsSection::new);
    }

    public PlatformStatsRecord getPlatform() {
        return section("platform", PlatformStatsRecord::new);
    }

    public FeatureStatsRecord getFeatureStats() {
        return section("features", FeatureStatsRecord::new);
    }

    public BinaryMessage recsys() {
        return section("recsys", StatsSection::new);
    }

    public BinaryMessage hypeUsage() {
        return section("hypeUsage", StatsSection::new);
    }

    public BinaryMessage hypeStatus() {
        return section("hypeStatus", StatsSection::new);
    }

    /** The record of an ad unit (its key) on one ad network. */
    public BinaryMessage getAdRecord(AdTrackingEvent event) {
        return section("ad:" + event.requestKey + "/" + event.requestSource, StatsSection::new);
    }

    public BinaryMessage getAdRecord(LegacyAdEvent event) {
        return section("ad:" + event.loggingId + "/" + event.provider, StatsSection::new);
    }

    public BinaryMessage getPlacementRecord(String requestKey, AdProvider2 source) {
        return section("placement:" + requestKey + "/" + source, StatsSection::new);
    }

    /** The requests of an ad unit, by its key. */
    public AdRequestRecord getRequestRecord(AdRequestKey event) {
        return section("request:" + event.placementId, AdRequestRecord::new);
    }

    public AdRequestRecord getRequestRecord(LegacyAdEvent event) {
        return section("request:" + event.loggingId, AdRequestRecord::new);
    }

    /** The clicks and impressions of a request record, a list in its field 1. */
    public List<ChildRecord> getChildList(BinaryMessage record) {
        List<ChildRecord> list = record.getField(1);
        if (list == null) {
            list = new ArrayList<>();
            record.putObject(1, 1, list);
        }
        return record.new TrackedList<>(1, list);
    }

    public BinaryMessage getFavoriteRecord(long id) {
        return section("favorite:" + id, StatsSection::new);
    }

    public BinaryMessage getSearchRecord() {
        return section("search", StatsSection::new);
    }
}
