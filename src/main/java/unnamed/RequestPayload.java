package unnamed;

/**
 * What a request carries to its handler: an HTTP body, or the request behind a download.
 */
public interface RequestPayload {
}
