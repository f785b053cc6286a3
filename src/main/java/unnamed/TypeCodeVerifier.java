package unnamed;

/**
 * Tells whether an int code names a known value of some type.
 */
public interface TypeCodeVerifier {
    boolean isKnownType(int code);
}
