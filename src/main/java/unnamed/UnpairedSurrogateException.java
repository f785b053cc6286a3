/*
 * Signals a surrogate with no partner, with a message naming its index and the total length.
 */
package unnamed;

public final class UnpairedSurrogateException extends IllegalArgumentException {
    public UnpairedSurrogateException(int index, int length) {
        super(StringUtils.buildFiveParts(54, "Unpaired surrogate at index ", index, " of ", length));
    }
}
