/*
 * Cache record that pairs a payload string with its MD5 bytes and a max age; only tag can be
 * reassigned after construction.
 */
package unnamed;

public final class CacheEntry3 {
    public final String payload;
    public final byte[] md5Hash;
    public String tag;
    public final long maxAge;

    public CacheEntry3(String payload, byte[] md5Hash, long maxAge) {
        this.payload = payload;
        this.md5Hash = md5Hash;
        this.maxAge = maxAge;
    }
}
