package unnamed;

/**
 * Media info record of the client report (field 58).
 */
public class MediaData extends OpenRecord {
}
