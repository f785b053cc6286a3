package unnamed;

/** Tells whether a wire code is an account request's type: any code but the unrecognized marker (-1) and below. */
public enum RequestTypeVerifier implements TypeCodeVerifier {
    INSTANCE;

    @Override
    public boolean isKnownType(int code) {
        return code >= 0;
    }
}
