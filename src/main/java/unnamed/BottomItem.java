package unnamed;

/**
 * An item of the bottom list of a WidgetListMessage.
 */
public class BottomItem extends OpenRecord {
}
