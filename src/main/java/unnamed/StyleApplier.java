/*
 * Change for a CommentRequest that, when applied, copies a header name, a header value and a
 * SyncUser into fields d, e and g of a CommentInfo; the enclosing request is passed to the
 * qualified super call.
 */
package unnamed;

public class StyleApplier extends CommentRequest.Change {
    public final String headerName;
    public final String headerValue;
    public final SyncUser cachePolicy;

    public StyleApplier(CommentRequest request, String headerName, String headerValue, SyncUser cachePolicy) {
        request.super();
        this.headerName = headerName;
        this.headerValue = headerValue;
        this.cachePolicy = cachePolicy;
    }

    @Override
    public void applyTo(CommentInfo data) {
        data.d = headerName;
        data.e = headerValue;
        data.g = cachePolicy;
    }
}
