package unnamed;

/**
 * Bytes stored in a file under the app's folder (see NotificationHelper.resolveAppFile); data holds
 * them in memory as well, or is null once they are only in the file.
 */
public class FileDataSource implements DataSource2 {
    public final String path;
    public final byte[] data;

    public FileDataSource(String path, byte[] data) {
        this.path = path;
        this.data = data;
    }

    @Override
    public byte[] getData() {
        return data;
    }
}
