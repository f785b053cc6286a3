/*
 * Unchecked exception whose constructor takes a timeline, index and position but keeps none of
 * them and sets no message.
 */
package unnamed;

public final class StateFailureException extends IllegalStateException {
    public StateFailureException(Timeline2 source, int index, long position) {
    }
}
