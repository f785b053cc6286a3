package unnamed;

/**
 * Why a page failed to load, for the failed-load statistics: the WebView path's reasons, then the
 * OBML path's. Numbered in declaration order: no wire values are recorded.
 */
public enum LoadFailureReason implements BinaryMessage.WireEnum {
    SSL_HANDSHAKE, HOST_LOOKUP, REDIRECT_LOOP, CONNECTION, IO,
    TRANSCODER_ERROR, TRANSCODER_OOPS, BLOCKED_BY_OPERATOR, CANNOT_READ;

    @Override
    public int getValue() {
        return ordinal();
    }
}
