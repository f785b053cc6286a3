/*
 * Lists three cache directives, each holding a distinct single-bit flag value that can be OR-ed
 * into a mask.
 */
package unnamed;

public enum CacheDirective {

    NO_CACHE(0x00000001),
    NO_STORE(0x00000002),
    OFFLINE(0x00000004);

    public final int value;

    CacheDirective(int value) {
        this.value = value;
    }
}
