/*
 * Supplies a count and creates a new Flow2 of results.
 */
package unnamed;

public interface ResultSource<T> {
    Flow2<T> createSource();

    int getCount();
}
