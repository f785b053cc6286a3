/*
 * Immutable wrapper around a single FetchConfig set at construction.
 */
package unnamed;

public final class StateHolder4 {

    public final FetchConfig state;

    public StateHolder4(FetchConfig state) {
        this.state = state;
    }
}
