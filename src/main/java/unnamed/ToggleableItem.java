package unnamed;

/**
 * An on/off item known by its key. Creating one makes it findable through ItemLookup; an item
 * that is not enabled cannot be toggled.
 */
public class ToggleableItem {
    public final String key;
    public boolean toggled;
    public boolean enabled = true;

    public ToggleableItem(String key, boolean toggled) {
        this.key = key;
        this.toggled = toggled;
        ItemLookup.items.put(key, this);
    }

    public boolean canToggle() {
        return enabled;
    }
}
