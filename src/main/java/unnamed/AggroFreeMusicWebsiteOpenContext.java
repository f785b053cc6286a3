package unnamed;

/**
 * Where in free music the website was opened from, for the free-music statistics. Numbered in
 * declaration order: no wire values are recorded.
 */
public enum AggroFreeMusicWebsiteOpenContext implements BinaryMessage.WireEnum {
    CHANNEL_TOP_BANNER, CHANNEL_BOTTOM_BANNER, ARTIST_ITEM;

    @Override
    public int getValue() {
        return ordinal();
    }
}
