package unnamed;

/**
 * Base of the values that describe an exception and, through their cause, the chain behind it.
 */
public abstract class ExceptionCause {
}
