/*
 * Mutable holder for an integer value, a label string and HTTP headers.
 */
package unnamed;

public class ItemInfo {
    public int value;
    public String label;
    public okhttp3.Headers info;

    public ItemInfo(int value, String label, okhttp3.Headers info) {
        this.value = value;
        this.label = label;
        this.info = info;
    }
}
