/*
 * Three news display modes, each tied to an int value. fromValue scans every constant and returns
 * the one whose value matches, or null when none does. For example, 1 gives ONLY_STANDALONE and 3
 * gives null.
 */
package unnamed;

public enum NewsDisplayMode {
    ONLY_TOP_NEWS(0), ONLY_STANDALONE(1), TOP_NEWS_AND_STANDALONE(2);

    public int value;

    private NewsDisplayMode(int value) {
        this.value = value;
    }

    public static NewsDisplayMode fromValue(int value) {
        for (NewsDisplayMode m : NewsDisplayMode.values()) {
            if (m.value == value) {
                return m;
            }
        }
        return null;
    }

}
