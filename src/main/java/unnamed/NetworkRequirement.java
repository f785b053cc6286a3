/*
 * Network requirement levels, each holding a fixed int code from 0 to 4 that size() returns.
 */
package unnamed;

public enum NetworkRequirement implements Sized {
    DEFAULT(0),
    UNMETERED_ONLY(1),
    UNMETERED_OR_DAILY(2),
    FAST_IF_RADIO_AWAKE(3),
    NEVER(4);
    
    public final int value;

    NetworkRequirement(int i) {
        this.value = i;
    }

    @Override
    public final int size() {
        return this.value;
    }
}
