package unnamed;

/**
 * Sync state record of the client report (field 38): field 2 tells whether the system's master
 * sync is on.
 */
public class TabOrderData extends OpenRecord {
}
