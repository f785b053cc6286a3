/*
 * Callback that receives a single EventRecord2 as its result.
 */
package unnamed;

public interface ResultListener5 {
    void onResult(EventRecord2 buffer);
}
