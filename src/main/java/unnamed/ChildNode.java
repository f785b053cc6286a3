package unnamed;

/**
 * Statistics record made by ComponentFactory2 for its readers.
 */
public class ChildNode extends OpenRecord {
}
