package unnamed;

/**
 * Reads keys by index straight from the holder's keys array.
 */
public final class ArrayIndexedAccessor extends HashCollectionIterator {
    public final ArrayHolder source;

    public ArrayIndexedAccessor(ArrayHolder arrayHolder) {
        super(arrayHolder, null);
        this.source = arrayHolder;
    }

    @Override // unnamed.HashCollectionIterator
    public final Object valueAt(int i) {
        // No bounds check here; an index outside keys throws.
        return this.source.keys[i];
    }
}
