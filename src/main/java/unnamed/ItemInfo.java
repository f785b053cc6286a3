package unnamed;

/**
 * Mutable holder: all three fields are public and may be reassigned.
 */
public class ItemInfo {
    public int value;
    public String label;
    public ItemDetails info;

    public ItemInfo(int value, String label, ItemDetails info) {
        this.value = value;
        this.label = label;
        this.info = info;
    }
}
