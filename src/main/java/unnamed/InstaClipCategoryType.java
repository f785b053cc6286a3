package unnamed;

/**
 * The kinds of clip pages. A page of the first two kinds is keyed by its own id; a channel page
 * gets "clip_channel_" in front of it (NewsFeedFragment2.newInstance relies on this order).
 */
public enum InstaClipCategoryType {
    FEED,
    FOLLOWING,
    CHANNEL
}
