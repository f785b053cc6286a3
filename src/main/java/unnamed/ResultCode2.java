/*
 * Two result codes, each carrying its fixed integer code, 0 or 1.
 */
package unnamed;

public enum ResultCode2 {
    NONE(0),
    SERVICE_ERROR(1);

    public final int code;

    private ResultCode2(int code) {
        this.code = code;
    }
}
