/*
 * Fixed rating states, each wrapping the int value that getValue reports when the message is
 * written.
 */
package unnamed;

public final class RatingState implements BinaryMessage.WireEnum {
    // Numbered in declaration order: nothing in the tree records the wire values.
    public static final RatingState RATED = new RatingState(0);
    public static final RatingState CRASHED = new RatingState(1);
    public static final RatingState NOT_GOOGLE_PLAY = new RatingState(2);
    public static final RatingState US = new RatingState(3);
    public static final RatingState NOT_ENOUGH_USAGE = new RatingState(4);
    public static final RatingState ELIGIBLE = new RatingState(5);
    /**
     * The constructor is public, so instances beyond these six constants can be made with other
     * values.
     */
    public final int value;

    public RatingState(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
