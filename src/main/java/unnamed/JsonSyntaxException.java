package unnamed;

/**
 * The JSON text is malformed or does not have the shape that was asked for.
 */
public class JsonSyntaxException extends JsonParseException {
    public JsonSyntaxException(String message) {
        super(message);
    }

    public JsonSyntaxException(Throwable cause) {
        super(cause == null ? null : cause.toString(), cause);
    }
}
