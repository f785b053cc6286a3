package unnamed;

/**
 * Events of list rows.
 */
public final class ItemEvents {
    private ItemEvents() {
    }

    /** Told of rows toggled open or closed. */
    public interface ItemListener {
    }
}
