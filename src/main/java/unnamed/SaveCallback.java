package unnamed;

/**
 * Hears of a response that the browser cannot show and that may be saved as a download (for
 * example the answer to a form post). Returns whether it took the response.
 */
public interface SaveCallback {

    /** Where the response came from, as the listener checks it against the page. */
    enum Source {
        /** The navigation the page started. */
        NAVIGATION,
        /** The page's own URL. */
        PAGE,
        /** A request the page made; its referrer is the page. */
        SUBRESOURCE
    }

    boolean onSaveRequest(String url, String referrer, String userAgent, long contentLength,
            String mimeType, String contentDisposition, Source source);
}
