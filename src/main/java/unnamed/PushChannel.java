/*
 * Lists push channels, each with a numeric protocol id and a factory. create builds a channel
 * instance through Channel.instantiate with that factory. Entries marked with NoFactory.INSTANCE
 * cannot be created this way and must be instantiated by the caller.
 */
package unnamed;

import com.opera.android.PushedNotifications;

public enum PushChannel {
    /**
     * The id -1 sits outside the non-negative ids used by the other entries.
     */
    UNKNOWN(-1, NoFactory.INSTANCE),
    SERVICES_TOOLBAR(0, NoFactory.INSTANCE),
    CAMPAIGN(4, NoFactory.INSTANCE),
    PUSHED_SEARCH_ENGINES(2, NoFactory.INSTANCE),
    TRAFFIC_ROUTING(17, NoFactory.INSTANCE),
    PUSHED_SDSE(18, NoFactory.INSTANCE),
    CLIENT_UPDATE(31, PushedNotifications::new),
    OFFROAD_BLACK_LIST(36, NoFactory.INSTANCE),
    CLIENT_NETWORK_PROBE(37, NoFactory.INSTANCE),
    CLIENT_INFO_REQUIRED(38, NoFactory.INSTANCE),
    TURBO_ROUTING(39, NoFactory.INSTANCE),
    TRAFFIC_ROUTING_NEW(41, NoFactory.INSTANCE),
    RICH_MEDIA_ADS(42, NoFactory.INSTANCE),
    THIRD_PARTY_TOOLS_CONFIG(43, ThirdPartyToolsChannel::new),
    SYNC_COLOR_LUT(44, SyncColorLutChannel::new),
    FACEBOOK_COOKIES(46, NoFactory.INSTANCE),
    CATEGORIZED_SEARCH_ENGINES(48, NoFactory.INSTANCE),
    AB_TESTING(50, AbTestingChannel::new),
    LANG_LIST(51, NoFactory.INSTANCE),
    RECOMMENDED_SETTINGS(52, SettingsState::new),
    HOME_PAGE_CARDS(53, NoFactory.INSTANCE),
    FOR_YOUR_INFORMATION(54, ForYourInformationChannel::new),
    SMART_COMPRESSION(55, NoFactory.INSTANCE),
    PAGE_LOAD_STATS(56, PageLoadStatsChannel::new),
    CLIENT_UPDATE_V2(57, ClientUpdateV2Channel::new),
    ADBLOCK_LIST(58, AdblockListResource::new),
    UPDATE_INFO(60, UpdateController::new),
    HTTP_COOKIES_SYNC(64, NoFactory.INSTANCE),
    ANDROID_INTENT_BLACKLIST(71, IntentBlacklistChannel::new),
    MEDIA_LINKS(73, MediaLinksChannel::new),
    PREDEFINED_SUGGESTIONS(74, PredefinedSuggestionsSerializer::new),
    MINI_SETTINGS(75, MiniSettingsChannel::new),
    INAPP_DOMAIN_MAP(77, InappDomainMapChannel::new),
    NEWS_SOURCES(79, NewsSourcesCodec::new),
    STATUS_BAR_ITEMS(81, StatusBarItemsChannel::new),
    WELCOME_MESSAGES(84, WelcomeMessagesSpec::new),
    UA_SPOOFING(86, UaSpoofingConfig::new);

    /**
     * Ids are not the ordinals and skip values; for example, CAMPAIGN (4) is declared before
     * PUSHED_SEARCH_ENGINES (2).
     */
    public final int id;
    public final Channel.ChannelFactory factory;

    PushChannel(int channelId, Channel.ChannelFactory factory) {
        this.id = channelId;
        this.factory = factory;
    }

    public <T extends Channel<?>> T create() {
        // The factory is compared by reference. Example: CAMPAIGN.create() throws with a message
        // ending in 4.
        if (this.factory == NoFactory.INSTANCE) {
            throw new IllegalStateException(StringUtils.newBuilder("This channel is not registered automatically, use your own instance: ").append(this.id).toString());
        }
        // The cast is unchecked, so T comes from the call site; a mismatched target type fails
        // with ClassCastException where the result is assigned.
        return (T) Channel.instantiate(this, this.factory);
    }

    /** create under the names some callers use. */
    public <T extends Channel<?>> T get() {
        return create();
    }

    /**
     * Another name for create, with the same exception for unregistered channels.
     */
    public <T extends Channel<?>> T getHandler() {
        return create();
    }
}
