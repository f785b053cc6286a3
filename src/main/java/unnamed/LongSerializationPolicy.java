package unnamed;

/**
 * How long values are written to JSON; DEFAULT writes them as JSON numbers.
 */
public enum LongSerializationPolicy {
    DEFAULT
}
