/*
 * Names the shared-preferences stores the app uses. Each constant carries the file name passed to
 * Context.getSharedPreferences, as ReaderModeSnackbarTask does with GENERAL.
 */
package unnamed;

public enum DiscoverSettingsKey {

    ACCOUNTS("accounts"),
    APP_WIDGET("app_widget"),
    ADS("discover_ads"),
    ADS_CONFIG_MANAGER("ads_config_mgr"),
    ADS_CONFIG_STORAGE("ads_config_storage"),
    ADS_DOT("ads_dot"),
    ADS_OPERA_GB("ads_opera_gb"),
    ADS_FEEDBACK_STORE("ads_feedback_store"),
    AMAZON_ASSISTANT("amazon_assistant"),
    ANALYTICS("analytics"),
    APPBOY_deprecated("appboy"),
    APPSFLYER("appsflyer"),
    AVRO("avro"),
    BOOKMARKS("bookmarks"),
    BROWSER_FRAGMENT("BrowserFragmentPrefs"),
    CAMERA("camera"),
    CLOSED_TABS("recently_closed_tabs"),
    COOKIES_SYNC("cookies_sync"),
    COOLDIAL("cool_dial"),
    CRASH_HANDLER("crashhandler"),
    CONTENT_HUB("cricket_hub"),
    DATA_MIGRATION("data_migration"),
    DISCOVER_SETTINGS("discover_settings"),
    DNA_STORE("dna_store"),
    DOWNLOAD_STORAGE("downloads"),
    DOWNLOADS("downloads_prefs"),
    EXO_PLAYER("exo_player"),
    FACEBOOK_NOTIFICATIONS("facebook_notifications"),
    FACEBOOK_LOADING_VIEW("facebook_loading_view"),
    FACEBOOK_NOTIFICATION_BAR("facebook_notification_bar"),
    FAVORITES_BAR("favorites_bar"),
    FAVORITES_USAGE("favorites_usage"),
    FEATURE_FLAGS("feature_flags"),
    FILE_SHARING("file_sharing"),
    FIREBASE("firebase"),
    FIREBASE_XMPP("firebase_xmpp"),
    FREE_MUSIC("free_music"),
    FREE_MUSIC_2("free_music_2"),
    GCM_HANDLER("gcm_handler"),
    GDPR("gdpr"),
    GENERAL("general"),
    HINTS("hints"),
    HOME_PAGE_CARDS("home_page_cards"),
    HTTP("http"),
    HUBS_BAR("hubs_bar"),
    HYPE("hype"),
    HYPE_INTERNAL("hype_internal"),
    HYPE_UI("hype_ui"),
    IN_APP_UPDATE("in_app_update"),
    LEANPLUM("leanplum"),
    LEANPLUM_USER_ATTRIBUTES("leanplum_user_attributes"),
    LIBRARY_MANAGER("lib_mgr_prefs"),

    @Deprecated
    LOCK_SCREEN("lock_screen"),
    MEDIA_DOWNLOADS("media_downloads"),
    NAVIGATION_BAR("navbar"),
    NEWSFEED("newsfeed"),
    NO_COMPRESSION("no_compression"),
    OBML_DATA_USAGE("data_usage"),
    OBML_STATS("stats"),
    OBML_PLATFORM("platform_pref_store"),
    OFFLINE_NEWS("offline_news"),
    OSP_UPLOAD("osp_upload"),
    PASTE_AND_GO("paste_and_go"),
    PERMISSIONS("permissions"),
    PREINSTALL_INFO("preinstall_info"),
    PUSH_NOTIFICATIONS("push_notifications"),
    RATE_APPLICATION("rateapplication"),
    SESSION_RESTORE("sessionrestore"),
    SESSION_TIMES("session_times"),
    SETTINGS("user_settings"),
    SOCIAL_SETTINGS("social_settings"),
    SYNC("sync"),
    SYSTEM_UTILS("sys_utils"),
    TESTING_CATEGORY("testing_category"),
    TOP_NEWS("top_news"),
    TRENDING_SEARCHES("trending_searches"),
    TURBO("turbo"),
    LOCALIZE("localize"),
    USER_AGENT("ua_prefs_store"),
    USER_PROFILE("user_profile"),
    UPDATE_INFO("update_info"),
    WELCOME_MESSAGES("welcome_messages");

    /**
     * The preferences file name. Changing it points the constant at a different file and leaves
     * the values saved under the old name unread. The strings here are all distinct, so no two
     * constants share a file. Constant names and file names differ in places: SETTINGS maps to
     * user_settings, and DOWNLOADS to downloads_prefs while DOWNLOAD_STORAGE has downloads. Look
     * up the string rather than deriving it from the name.
     */
    public final String prefName;

    DiscoverSettingsKey(String prefName) {
        this.prefName = prefName;
    }
}
