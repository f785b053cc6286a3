package unnamed;

/**
 * Owner of the GL textures that tab screenshots are uploaded to.
 */
public interface ScreenshotSource {
    /** A texture handed out by the source; it stays usable until the source invalidates it. */
    interface Texture {
    }

    /** Whether the texture is still held by this source; false for null. */
    boolean isValid(Texture texture);
}
