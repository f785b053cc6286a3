package unnamed;

/**
 * An activity notification's record in the app data (AppData slot 1), laid out and filled like
 * the other timed tasks' records (LongTripleListRecord, through TimestampRecorder). Its type id is
 * the hash of its name, as no recorded id is known.
 */
public class AppWindowData extends LongTripleListRecord {
    @Override
    public int getTypeId() {
        return "AppWindowData".hashCode();
    }
}
