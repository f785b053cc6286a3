package unnamed;

/**
 * The kind of the next token of a JSON stream.
 */
public enum JsonTokenType {
    BEGIN_ARRAY,
    END_ARRAY,
    BEGIN_OBJECT,
    END_OBJECT,
    /** A property name inside an object. */
    NAME,
    STRING,
    NUMBER,
    BOOLEAN,
    NULL,
    /** The end of the stream. */
    END_DOCUMENT
}
