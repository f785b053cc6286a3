package unnamed;

/**
 * A flag of a SettingsMessage (its list in field 6).
 */
public class FlagsStringRecord extends OpenRecord {
}
