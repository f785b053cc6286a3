package unnamed;

/**
 * The settings of an HTTP/2 connection (as exchanged in SETTINGS frames): up to ten values by id;
 * a bit in flags marks each id that has been set.
 */
public final class Settings {
    /**
     * The id of the initial flow-control window size of new streams.
     */
    public static final int INITIAL_WINDOW_SIZE = 7;

    public int flags;
    public final int[] values = new int[10];

    public Settings set(int id, int value) {
        if (id >= 0 && id < values.length) {
            flags |= 1 << id;
            values[id] = value;
        }
        return this;
    }

    /**
     * The initial window size, or -1 while it has not been set.
     */
    public int getInitialWindowSize() {
        return (flags & (1 << INITIAL_WINDOW_SIZE)) != 0 ? values[INITIAL_WINDOW_SIZE] : -1;
    }
}
