package unnamed;

/** The wall clock, as an object that can be handed to the classes that read the time. */
public class Clock {

    /** The current time in milliseconds since the epoch. */
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** The same as {@link #currentTimeMillis()}. */
    public long now() {
        return currentTimeMillis();
    }
}
