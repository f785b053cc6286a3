package unnamed;

/**
 * Platform info record of the client report (field 55).
 */
public class UsageData extends OpenRecord {
}
