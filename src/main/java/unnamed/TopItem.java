package unnamed;

/**
 * An item of the top list of a WidgetListMessage.
 */
public class TopItem extends OpenRecord {
}
