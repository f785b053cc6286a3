/*
 * Maps each ad size to a fixed int code; fromValue scans the constants for that code and returns
 * null when none matches.
 */
package unnamed;

public enum AdSize {
    None(0),
    Discover(1),
    NewsFeed(2);

    public final int value;

    AdSize(int value) {
        this.value = value;
    }

    public static AdSize fromValue(int value) {
        for (AdSize adSize : values()) {
            if (value == adSize.value) {
                return adSize;
            }
        }
        return null;
    }
}
