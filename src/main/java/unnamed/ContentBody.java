/*
 * Response payload holding a text body, a declared length and a content type; getBody parses the
 * text anew on each call and returns null when there is no text.
 */
package unnamed;

public final class ContentBody extends ResponsePayload {
    public final ContentType contentType;
    public final long length;
    public final String text;

    public ContentBody(String data, long length, ContentType type) {
        super();
        this.text    = data;
        this.length  = length;
        this.contentType = type;
    }

    @Override
    public long getLength() {
        return this.length;
    }

    @Override
    public BodyData getBody() {
        return this.text != null ? BodyData.parse(this.text) : null;
    }

    @Override
    public ContentType getType() {
        return this.contentType;
    }
}
