package unnamed;

/**
 * The JSON text could not be read or written to its end.
 */
public class JsonIOException extends JsonParseException {
    public JsonIOException(String message) {
        super(message);
    }

    public JsonIOException(Throwable cause) {
        super(cause == null ? null : cause.toString(), cause);
    }
}
