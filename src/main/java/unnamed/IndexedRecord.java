package unnamed;

/**
 * The optional record of a Comment (its field 3); the report copies its fields 7 and 8 (longs).
 */
public class IndexedRecord extends OpenRecord {
}
