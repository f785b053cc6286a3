/*
 * Immutable pairing of an AdConfig2 with an int index.
 */
package unnamed;

public class IndexedItem2 {
    public final AdConfig2 item;
    public final int index;

    public IndexedItem2(AdConfig2 item, int index) {
        this.item = item;
        this.index = index;
    }
}
