package unnamed;

/** Why a WebView page failed to load, for the failed-load statistics. */
public enum LoadFailureReason {
    SSL_HANDSHAKE, HOST_LOOKUP, REDIRECT_LOOP, CONNECTION, IO
}
