/*
 * Lists the origins a navigation can come from as fixed instances. Each carries the int it is
 * written with as a BinaryMessage wire enum, which getValue returns. The named values run 0 to 18.
 */
package unnamed;

public final class NavigationOrigin implements BinaryMessage.WireEnum {
    // Numbered in declaration order: nothing in the tree records the wire values.
    public static final NavigationOrigin NONE = new NavigationOrigin(0);
    public static final NavigationOrigin LINK = new NavigationOrigin(1);
    public static final NavigationOrigin TYPED_URL = new NavigationOrigin(2);
    public static final NavigationOrigin SEARCH_QUERY = new NavigationOrigin(3);
    public static final NavigationOrigin SUGGESTION = new NavigationOrigin(4);
    public static final NavigationOrigin BOOKMARK = new NavigationOrigin(5);
    public static final NavigationOrigin HISTORY = new NavigationOrigin(6);
    public static final NavigationOrigin SPEED_DIAL = new NavigationOrigin(7);
    public static final NavigationOrigin NEWS_FEED = new NavigationOrigin(8);
    public static final NavigationOrigin NEWS_ARTICLE = new NavigationOrigin(9);
    public static final NavigationOrigin MUSIC_PLAYER = new NavigationOrigin(10);
    public static final NavigationOrigin MUSIC_WEBSITE = new NavigationOrigin(11);
    public static final NavigationOrigin SHARE = new NavigationOrigin(12);
    public static final NavigationOrigin EXTERNAL_APP = new NavigationOrigin(13);
    public static final NavigationOrigin SESSION_RESTORE = new NavigationOrigin(14);
    public static final NavigationOrigin NOTIFICATION = new NavigationOrigin(15);
    public static final NavigationOrigin WIDGET = new NavigationOrigin(16);
    public static final NavigationOrigin SHORTCUT = new NavigationOrigin(17);
    public static final NavigationOrigin OTHER = new NavigationOrigin(18);
    /**
     * The number written for this origin. Equality is by identity because equals is not
     * overridden, so compare origins by this value.
     */
    public final int value;

    /**
     * The constructor is public, so origins outside 0 to 18 can be built; such an origin matches
     * no named constant.
     */
    public NavigationOrigin(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        // Returns the stored number unchanged; for example, SHORTCUT gives 17.
        return this.value;
    }
}
