package unnamed;

public enum AdSize {
    None(0),
    Discover(1),
    NewsFeed(2);

    public final int value;

    AdSize(int i) {
        this.value = i;
    }

    /**
     * Returns null for any value that matches no constant, so callers must check.
     */
    public static AdSize fromValue(int i) {
        for (AdSize adSize : values()) {
            if (i == adSize.value) {
                return adSize;
            }
        }
        return null;
    }
}
