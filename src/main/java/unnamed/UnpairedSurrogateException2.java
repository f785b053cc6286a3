package unnamed;

/**
 * Thrown when a string contains an unpaired surrogate.
 */
public final class UnpairedSurrogateException2 extends IllegalArgumentException {
    public UnpairedSurrogateException2(int index, int length) {
        // The message combines the index and the string length, for example index 3 of 10.
        super(StringUtils.buildFiveParts(
                54,
                "Unpaired surrogate at index ",
                index,
                " of ", length));
    }
}
