package unnamed;

/**
 * Type of a start-page card. The id is what the card settings store and the platform's
 * home-page encoding carry; it is also a bit position in the settings mask, so ids stay below 32.
 */
public enum FeedType {
    INVALID(0),
    SPEED_DIAL(1),
    NEWS(2),
    FREE_MUSIC(3),
    CONTENT_HUB(4);

    public final int id;

    FeedType(int id) {
        this.id = id;
    }

    /** The type with this id, or INVALID for an unknown one. */
    public static FeedType fromId(int id) {
        for (FeedType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return INVALID;
    }
}
