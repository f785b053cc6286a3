package unnamed;

/**
 * Makes the HTTP requests of a loader or a settings fetch. Its holders only create and hand it
 * on; what it builds is asked of it by the fetches that receive it.
 */
public final class RequestFactory {
}
