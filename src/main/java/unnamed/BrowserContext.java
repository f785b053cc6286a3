/*
 * Declares the browser-wide services callers rely on: resolving sub, search, XML and XML TV
 * sources under a RequestScope, building element and page filters, subscribing to settings and
 * taking snapshots, reading and observing ad space configuration, and locale, user-agent and
 * update-timing queries. It extends Lifecycle and holds no behaviour itself, so each contract
 * rests with the implementing class.
 */
package unnamed;

public interface BrowserContext extends Lifecycle {
    void clear();

    String getLanguageCode();

    ChildSource resolveSubUrl(ChildSource subUrl, RequestScope scope, boolean ignoreAppUrl);

    ChildSource resolveSearchUrl(ChildSource searchUrl);

    boolean isSupported(String userAgent);

    long getLastUpdateTime();

    ChildSource resolveXml(ChildSource xml, RequestScope scope, boolean stripTags);

    void unsubscribe(SettingsListener subscriber);

    FilterHolder createElementFilter(String frameBeingLoaded, String outerHtml, ElementListener elementListener, FacebookInterface facebookInterface);

    Supplier<SortedRangeSet<FilterHolder>> observeFilters();

    SettingsListener.Snapshot getSettingsSnapshot();

    void subscribe(String list, String dot, SettingsListener subscriber);

    FilterHolder createPageFilter(String topLevelUrl, ElementListener elementListener, FacebookInterface facebookInterface);

    ChildSource resolveSearch(ChildSource search, RequestScope scope, boolean stripTags);

    ChildSource resolveXmlTvProvider(ChildSource xmlTvProvider, RequestScope scope);

    long getUpdateInterval();

    SpaceConfig getAdSpaceConfig(AdSpaceType adSpaceType);

    String getCountryCode();

    void flush();

    void consume(ExpiringItem item);

    boolean isEnabled();

    String getUserAgent();

    SuspendingFlow2<SortedRangeSet<AdSpaceType>> observeAdSpace(AdSpaceType adSpaceType, boolean allowLocal);
}
