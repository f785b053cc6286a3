package unnamed;

/**
 * A source of bytes, such as the data of a search engine's favicon. getData may return null when
 * the bytes are kept elsewhere (in a file) rather than in memory.
 */
public interface DataSource2 {
    byte[] getData();
}
