package unnamed;

/**
 * HTTP verbs used by request code. Only these three are representable.
 */
public enum HttpMethod {
    GET, POST, DELETE
}
