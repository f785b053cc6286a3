package unnamed;

/**
 * Reads values by index straight from the holder's values array.
 */
public final class ArrayIndexedAccessor extends HashCollectionIterator {
    public final ArrayHolder source;

    public ArrayIndexedAccessor(ArrayHolder arrayHolder) {
        super(arrayHolder, null);
        this.source = arrayHolder;
    }

    @Override // unnamed.HashCollectionIterator
    public final Object valueAt(int i) {
        // No bounds check here; an index outside values throws.
        return this.source.values[i];
    }
}
