package unnamed;

/**
 * Device info record of the client report (field 52).
 */
public class EntityRecord extends OpenRecord {
}
