package unnamed;

/**
 * Text that should hold a JSON object could not be parsed.
 */
public class JsonParsingException extends RuntimeException {
    public JsonParsingException(Throwable cause) {
        super(cause);
    }
}
