/*
 * validate does nothing and returns normally for any input.
 */
package unnamed;

public final class ValidationUtil {
    public static void validate(final AudioOutput cellRender, final float n) throws PlaybackFailureException {
    }
}
