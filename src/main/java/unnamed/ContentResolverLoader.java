/*
 * A Loader that opens a cursor on the source's URI through the content resolver of ContentSource's
 * static context.
 */
package unnamed;

public final class ContentResolverLoader implements Loader {
    public final ContentSource source;

    public final Object load() {
        return CursorUtils.openCursor(ContentSource.context.getContentResolver(), this.source.uri);
    }

    public ContentResolverLoader(ContentSource source) {
        super();
        this.source = source;
    }
}
