package unnamed;

/**
 * A link statistics entry: the session info (field 0), the link's code (field 1) and, when
 * known, its priority level (field 2). SettingsMessage keeps a list of them in its field 2.
 */
public class Link extends OpenRecord {
}
