/*
 * Callback that receives items one at a time through onItem, plus an onDone call.
 */
package unnamed;

public interface ResultListener6<T> {
    void onDone();

    void onItem(T item);
}
