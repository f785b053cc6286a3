/*
 * Enumerates the feed screens and sources, tying each constant to a fixed lowercase snake_case
 * string.
 */
package unnamed;

public enum AppConfig {
    TOP_PAGE("home_feed"),
    CATEGORY_PAGE("channel_feed"),
    RELATED("related"),
    VIDEO_DETAIL_PAGE("video_detail"),
    VIDEO_THEATER_PAGE("video_theater"),
    VIDEO_PUBLISHER_DETAIL_PAGE("publisher_detail"),
    FOLLOWING_VIDEOS_PAGE("subscribed_videos"),
    FOLLOWING_PUBLISHERS_PAGE("following_publishers"),
    PUBLISHERS_BAR("publishers_bar"),
    NATIVE("native"),
    WEB_PAGE("web_page"),
    PUBLISHER_RECOMMENDATION_PAGE("curated_publishers");
    
    /**
     * The string each constant carries, such as home_feed for TOP_PAGE; it differs from the
     * constant's own name().
     */
    public final String value;

    private AppConfig(String value) {
        this.value = value;
    }
}
