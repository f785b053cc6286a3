package unnamed;

/**
 * A two-dimensional grid of bits, such as the modules of a QR code. Each row takes stride ints;
 * bit x of row y is bit (x % 32) of bits[y * stride + x / 32]. A set bit is a dark module.
 */
public final class BitMatrix {
    public final int width;
    public final int height;
    public final int stride;
    public final int[] bits;

    public BitMatrix(int width, int height) {
        if (width < 1 || height < 1) {
            throw new IllegalArgumentException("Both dimensions must be greater than 0");
        }
        this.width = width;
        this.height = height;
        this.stride = (width + 31) / 32;
        this.bits = new int[stride * height];
    }

    public boolean get(int x, int y) {
        int offset = y * stride + (x / 32);
        return ((bits[offset] >>> (x & 0x1f)) & 1) != 0;
    }

    public void set(int x, int y) {
        int offset = y * stride + (x / 32);
        bits[offset] |= 1 << (x & 0x1f);
    }

    /** Sets every bit of the rectangle whose top left corner is (left, top). */
    public void setRegion(int left, int top, int width, int height) {
        if (top < 0 || left < 0) {
            throw new IllegalArgumentException("Left and top must be nonnegative");
        }
        if (height < 1 || width < 1) {
            throw new IllegalArgumentException("Height and width must be at least 1");
        }
        int right = left + width;
        int bottom = top + height;
        if (bottom > this.height || right > this.width) {
            throw new IllegalArgumentException("The region must fit inside the matrix");
        }
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                set(x, y);
            }
        }
    }
}
