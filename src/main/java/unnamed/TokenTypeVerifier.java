package unnamed;

/** Tells whether a wire code is a token's type: any code but the unrecognized marker (-1) and below. */
public enum TokenTypeVerifier implements TypeCodeVerifier {
    INSTANCE;

    @Override
    public boolean isKnownType(int code) {
        return code >= 0;
    }
}
