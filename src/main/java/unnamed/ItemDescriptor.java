/*
 * Immutable holder for one item's key, title, url, icon url, label and open type. The constructor
 * takes title, url, iconUrl and label in an order different from the field order.
 */
package unnamed;

public final class ItemDescriptor {
    public final String key;
    public final String label;
    public final String title;
    public final String iconUrl;
    public final String url;
    public final BaseMediaItem.OpenType state;

    public ItemDescriptor(String key, String title, String url, String iconUrl, String label, BaseMediaItem.OpenType state) {
        this.key = key;
        this.title = title;
        this.url = url;
        this.iconUrl = iconUrl;
        this.label = label;
        this.state = state;
    }
}
