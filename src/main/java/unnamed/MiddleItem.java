package unnamed;

/**
 * An item of the middle list of a WidgetListMessage.
 */
public class MiddleItem extends OpenRecord {
}
