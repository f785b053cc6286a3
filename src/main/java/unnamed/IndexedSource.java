package unnamed;

public interface IndexedSource<T> extends QueueSource<T> {

    /**
     * Maps the given index to another index.
     */
    int resolveIndex(int index);
}
