package unnamed;

/**
 * Encoded image bytes kept outside the Java heap: their length and a copy of them.
 */
public interface BitmapSource {
    long size();

    void getBytes(byte[] buffer);
}
