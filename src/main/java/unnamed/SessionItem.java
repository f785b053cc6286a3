package unnamed;

/**
 * One of the three rows of a TripleRowRecord (fields 0-2).
 */
public class SessionItem extends OpenRecord {
}
