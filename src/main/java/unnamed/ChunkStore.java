/*
 * Store contract: start it, get its ID, append timestamped entries, read them back as bytes and
 * clear it.
 */
package unnamed;

public interface ChunkStore {
    void start();

    String getId();

    byte[] readBytes();

    void clear();

    void writeEntry(final long timestamp, final String data);
}
