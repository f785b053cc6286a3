package unnamed;

/**
 * One local header read from a ZIP stream: the entry's name, its stored data size and compression
 * method, and the raw header bytes. partial is set when the stream ended inside the header;
 * isEndRecord when the bytes did not start with a local header signature, i.e. the entries are over.
 */
public final class ZipEntry {
    public final String name;
    public final long size;
    public final int method;
    public final boolean partial;
    public final boolean isEndRecord;
    public final byte[] header;

    public ZipEntry(String name, long size, int method, boolean partial, boolean isEndRecord, byte[] header) {
        this.name = name;
        this.size = size;
        this.method = method;
        this.partial = partial;
        this.isEndRecord = isEndRecord;
        this.header = header;
    }
}
