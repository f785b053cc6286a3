/*
 * Arithmetic in a binary Galois field of the given size, generated by a primitive polynomial. The
 * constructor fills exponent and logarithm tables once; multiply and inverse work through those
 * logs, and addition is plain XOR. Some fields are kept as shared constants, and polynomials built
 * here take this field as their owner.
 */
package unnamed;

public final class GaloisField {
    public static final GaloisField FIELD_64;
    public static final GaloisField FIELD_256_A;
    public static final GaloisField FIELD_256_B;
    public final int primitive;
    public final int size;
    public final int generatorBase;
    public final int[] expTable;
    public final int[] logTable;
    public final Polynomial zero;
    public final Polynomial one;

    static {
        new GaloisField(0x1069, 0x1000, 1);
        new GaloisField(0x409, 0x400, 1);
        FIELD_64 = new GaloisField(0x43, 0x40, 1);
        new GaloisField(0x13, 0x10, 1);
        FIELD_256_A = new GaloisField(0x11d, 0x100, 0);
        FIELD_256_B = new GaloisField(0x12d, 0x100, 1);
    }

    public GaloisField(int primitive, int size, int generatorBase) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = generatorBase;
        this.expTable = new int[size];
        this.logTable = new int[size];
        int x = 1;

        // Doubling multiplies by the generator, and on reaching size, XOR with the primitive
        // reduces the value. For FIELD_64, 32 doubles to 64, and 64 XOR 0x43 is 3, so expTable[6]
        // is 3.
        for (int i = 0; i < size; ++i) {
            this.expTable[i] = x;
            x *= 2;
            if (x >= size) {
                x ^= primitive;
                x &= size - 1;
            }
        }

        // Stops before size-1, where the powers wrap back to 1, so logTable[1] remains 0. Zero has
        // no logarithm, hence the zero checks below.
        for (int i = 0; i < size - 1; ++i) {
            this.logTable[this.expTable[i]] = i;
        }

        this.zero = new Polynomial(this, new int[]{0});
        this.one = new Polynomial(this, new int[]{1});
    }

    public static int xor(int a, int b) {
        return a ^ b;
    }

    public Polynomial polynomial(int ord, int coef) {
        if (ord < 0) {
            throw new IllegalArgumentException();
        } else if (coef == 0) {
            return this.zero;
        } else {
            int[] tbl = new int[ord * 1 + 1];
            tbl[0] = coef;
            return new Polynomial(this, tbl);
        }
    }

    public int inverse(int operand) {
        if (operand == 0) {
            throw new ArithmeticException();
        } else {
            // The inverse of g^k is g^(size-1-k); in GF(256), log 1 maps to expTable[254].
            return this.expTable[this.size - this.logTable[operand] - 1];
        }
    }

    public int multiply(int a, int b) {
        if (a != 0 && b != 0) {
            int[] exp = this.expTable;
            int[] log = this.logTable;
            return exp[(log[a] + log[b]) % (this.size - 1)];
        } else {
            return 0;
        }
    }

    @Override
    public String toString() {
        return StringUtils.newBuilder("GF(0x").append(Integer.toHexString(this.primitive)).append(',').append(this.size).append(')').toString();
    }
}
