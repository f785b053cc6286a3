package unnamed;

/**
 * Which button of the "downloads paused" notification was clicked; the value travels as an int
 * extra of the click intent.
 */
public enum Datum {
    PAUSED_SHOW(0),
    PAUSED_RESUME(1),
    PAUSED_UI(2);

    public final int value;

    Datum(int value) {
        this.value = value;
    }

    /** Throws IllegalArgumentException for a value no target has. */
    public static Datum fromInt(int value) {
        for (Datum datum : values()) {
            if (datum.value == value) {
                return datum;
            }
        }
        throw new IllegalArgumentException("Unknown click target " + value);
    }
}
