package unnamed;

/**
 * Statistics record kept twice in the client report, as its battery info (field 59) and its sensor info (field 60).
 */
public class NodeListRecord extends OpenRecord {
}
