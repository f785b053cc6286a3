package unnamed;

/**
 * The crypto state of a media session (for example a device secret) that decrypting code is
 * typed by.
 */
public interface CacheEntry {
}
