/*
 * A Queue2 that can also map a given index to another int through resolveIndex.
 */
package unnamed;

public interface IndexedSource<T> extends Queue2<T> {

    int resolveIndex(int index);
}
