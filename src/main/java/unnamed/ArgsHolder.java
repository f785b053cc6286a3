/*
 * Immutable holder that pairs an ArgsTarget with two ints. Note that the constructor takes first
 * before second.
 */
package unnamed;

public final class ArgsHolder implements Args {
    public final ArgsTarget target;
    public final int second;
    public final int first;

    public ArgsHolder(ArgsTarget target, int first, int second) {
        this.target = target;
        this.first = first;
        this.second = second;
    }
}
