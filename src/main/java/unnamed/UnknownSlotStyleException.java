package unnamed;

/**
 * A space in the ads config names a slot style that no AdStyle has.
 */
public class UnknownSlotStyleException extends Exception {
}
