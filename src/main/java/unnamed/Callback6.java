package unnamed;

/**
 * The error code of an HTTP/2 stream reset, with the number it has on the wire.
 */
public enum Callback6 {
    CANCEL(8);

    public final int httpCode;

    Callback6(int httpCode) {
        this.httpCode = httpCode;
    }
}
