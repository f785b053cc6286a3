package unnamed;

/**
 * Takes the byte position that an extractor wants the input to continue from.
 */
public final class PositionHolder {
    public long position;
}
