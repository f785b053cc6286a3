/*
 * Registry key that only holds the reader given at construction.
 */
package unnamed;

public final class ReaderTypedKey implements ReaderRegistry.TypedKey {

    public final ReaderRegistry.Reader reader;

    public ReaderTypedKey(ReaderRegistry.Reader reader) {
        this.reader = reader;
    }

}
