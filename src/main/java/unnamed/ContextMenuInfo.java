package unnamed;

/**
 * What a browser view hands to its context menu about the element that was long-pressed.
 */
public interface ContextMenuInfo {
}
