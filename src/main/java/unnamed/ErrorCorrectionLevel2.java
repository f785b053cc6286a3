/*
 * Error correction levels, each with a two-bit code. FOR_BITS is indexed by that code, so
 * FOR_BITS[1] is L and FOR_BITS[3] is Q.
 */
package unnamed;

public enum ErrorCorrectionLevel2 {
    L(1),
    M(0),
    Q(3),
    H(2);

    public static final ErrorCorrectionLevel2[] FOR_BITS;
    public final int bits;

    static {
        FOR_BITS = new ErrorCorrectionLevel2[]{M, L, H, Q};
    }

    private ErrorCorrectionLevel2(int bits) {
        this.bits = bits;
    }

}
