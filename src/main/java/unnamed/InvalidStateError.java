/*
 * IllegalStateException subtype that only passes its message to the parent.
 */
package unnamed;

public final class InvalidStateError extends IllegalStateException {
    public InvalidStateError(final String s) {
        super(s);
    }
}
