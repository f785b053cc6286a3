package unnamed;

/**
 * Storage info record of the client report (field 57); field 1 tells whether storage is removable.
 */
public class Record extends OpenRecord {
}
