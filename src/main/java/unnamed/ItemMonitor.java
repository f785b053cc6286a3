package unnamed;

/**
 * Watches one bound media item; the recommendations registry keeps one per item.
 */
public class ItemMonitor {
}
