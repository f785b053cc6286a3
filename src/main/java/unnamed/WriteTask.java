/*
 * When the session store runs it, this task writes one named entry with its path, MIME type,
 * checksum and version, plus the owner's state as read at execution time, to the given database.
 */
package unnamed;

public class WriteTask implements SessionStore.Task {

    public final SessionStore owner;

    public final String path;
    public final String mimeType;

    public final String name;
    public final String checksum;
    public final int version;

    public WriteTask(SessionStore owner, String name, String path, String mimeType, String checksum,
                     int version) {
        this.owner = owner;
        this.name = name;
        this.path = path;
        this.mimeType = mimeType;
        this.checksum = checksum;
        this.version = version;
    }

    @Override
    public void execute(SessionDatabase db) throws Exception {
        SessionWriter.write(db, name, path, mimeType, checksum, version, owner.state);
    }
}
