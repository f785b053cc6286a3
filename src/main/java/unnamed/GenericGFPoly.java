/*
 * Represents a polynomial whose coefficients are elements of a GaloisField. Coefficients are
 * stored highest degree first, so coefficients[0] is the leading term and the last entry is the
 * constant. The constructor strips leading zeros, so the leading entry is nonzero except for the
 * zero polynomial, which is stored as {0}; isZero and getDegree rely on this. Addition is XOR of
 * aligned coefficients, while products and evaluation use the field's multiply. New results are
 * built through the same constructor, so they are trimmed too.
 */
package unnamed;

public final class GenericGFPoly {

    public final GaloisField field;

    /**
     * Highest degree first, and never empty once construction succeeds.
     */
    public final int[] coefficients;

    public GenericGFPoly(GaloisField field, int[] coefficients) {
        if (coefficients.length != 0) {
            this.field = field;
            int length = coefficients.length;
            int i2 = 1;
            // Kept as given when it has a single entry or a nonzero leading term; the caller's
            // array is stored itself, not a copy.
            if (length <= 1 || coefficients[0] != 0) {
                this.coefficients = coefficients;
                return;
            }
            // Skip leading zero coefficients
            while (i2 < length && coefficients[i2] == 0) {
                i2++;
            }
            // Every entry was zero, so the polynomial collapses to the single-entry zero {0}.
            if (i2 == length) {
                this.coefficients = new int[]{0};
                return;
            }
            // Example: {0, 0, 5, 3} stops at i2 = 2 and keeps {5, 3}, a degree-1 polynomial.
            int[] trimmed = new int[(length - i2)];
            this.coefficients = trimmed;
            System.arraycopy(coefficients, i2, trimmed, 0, trimmed.length);
            return;
        }
        // An empty coefficient array has no degree, so it is rejected.
        throw new IllegalArgumentException();
    }

    /**
     * Addition is done with XOR, under which adding and subtracting give the same result, so one
     * method serves both.
     */
    public GenericGFPoly addOrSubtract(GenericGFPoly other) {
        if (!this.field.equals(other.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        } else if (isZero()) {
            return other;
        } else {
            if (other.isZero()) {
                return this;
            }
            int[] larger = this.coefficients;
            int[] smaller = other.coefficients;
            // Swaps so that larger holds the longer array; when the lengths are equal, either
            // order gives the same result.
            if (larger.length <= smaller.length) {
                int[] temp = larger;
                larger = smaller;
                smaller = temp;
            }
            int[] sumDiff = new int[larger.length];
            // The arrays are aligned at their constant terms, so the first length entries of the
            // longer one have no partner and are copied as is. Example: {1, 2, 3} with {4, 5}
            // copies 1, then stores 2 XOR 4 and 3 XOR 5.
            int length = larger.length - smaller.length;
            System.arraycopy(larger, 0, sumDiff, 0, length);
            for (int i = length; i < larger.length; i++) {
                sumDiff[i] = GaloisField.xor(smaller[i - length], larger[i]);
            }
            // Equal leading terms can cancel to zero; the constructor trims the zeros that result.
            return new GenericGFPoly(this.field, sumDiff);
        }
    }

    public int evaluateAt(int i) {
        // At x = 0 only the constant term survives.
        if (i == 0) {
            return getCoefficient(0);
        }
        int i2 = 1;
        // At x = 1 every power of x is 1, so the value is the XOR of all the coefficients.
        if (i == 1) {
            int[] coefficients = this.coefficients;
            int length = coefficients.length;
            int i3 = 0;
            for (int i4 = 0; i4 < length; i4++) {
                i3 = GaloisField.xor(i3, coefficients[i4]);
            }
            return i3;
        }
        int[] coefficients = this.coefficients;
        // Horner's rule, starting from the leading term: for {a, b, c} it computes (a*x XOR b)*x
        // XOR c.
        int i5 = coefficients[0];
        int length2 = coefficients.length;
        while (i2 < length2) {
            i5 = this.field.multiply(i, i5) ^ this.coefficients[i2];
            i2++;
        }
        return i5;
    }

    public int getCoefficient(int i) {
        int[] coefficients = this.coefficients;
        // Index i counts up from the constant term, so getCoefficient(0) reads the last array
        // entry.
        return coefficients[(coefficients.length - 1) - i];
    }

    public int getDegree() {
        return this.coefficients.length - 1;
    }

    public boolean isZero() {
        // Valid because the constructor leaves a zero leading entry only for the zero polynomial.
        return this.coefficients[0] == 0;
    }

    public GenericGFPoly scale(int i) {
        if (i == 0) {
            // Scaling by zero returns the field's zero polynomial instead of an array of zeros.
            return this.field.zero;
        }
        if (i == 1) {
            // Scaling by one returns this instance unchanged.
            return this;
        }
        int length = this.coefficients.length;
        int[] product = new int[length];
        for (int i2 = 0; i2 < length; i2++) {
            product[i2] = this.field.multiply(this.coefficients[i2], i);
        }
        return new GenericGFPoly(this.field, product);
    }

    public GenericGFPoly multiply(GenericGFPoly other) {
        if (!this.field.equals(other.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        } else if (isZero() || other.isZero()) {
            return this.field.zero;
        } else {
            int[] aCoefficients = this.coefficients;
            int length = aCoefficients.length;
            int[] bCoefficients = other.coefficients;
            int length2 = bCoefficients.length;
            // Degrees add, so lengths m and n give m + n - 1 coefficients. Each pair i, j adds its
            // field product into index i + j, and the additions are done with XOR.
            int[] product = new int[((length + length2) - 1)];
            for (int i = 0; i < length; i++) {
                int i2 = aCoefficients[i];
                for (int i3 = 0; i3 < length2; i3++) {
                    product[i + i3] ^= this.field.multiply(i2, bCoefficients[i3]);
                }
            }
            return new GenericGFPoly(this.field, product);
        }
    }

    /**
     * Multiplies by coefficient i2 times x to the power i. The coefficients are scaled, and i zero
     * entries are left at the low-degree end, because index 0 holds the highest degree.
     */
    public GenericGFPoly multiplyByMonomial(int i, int i2) {
        if (i < 0) {
            throw new IllegalArgumentException();
        } else if (i2 == 0) {
            return this.field.zero;
        } else {
            int length = this.coefficients.length;
            int[] product = new int[(i + length)];
            for (int i3 = 0; i3 < length; i3++) {
                product[i3] = this.field.multiply(this.coefficients[i3], i2);
            }
            return new GenericGFPoly(this.field, product);
        }
    }

    @Override // java.lang.Object
    public String toString() {
        // Renders terms from the highest degree down. Each nonzero coefficient is written as a
        // power of the generator a, found through the field's log table; a coefficient of 1 is
        // left out except on the constant term.
        StringBuilder sb = new StringBuilder(getDegree() * 8);
        for (int degree = getDegree(); degree >= 0; degree--) {
            int coefficient = getCoefficient(degree);
            if (coefficient != 0) {
                if (coefficient < 0) {
                    sb.append(" - ");
                    coefficient = -coefficient;
                } else if (sb.length() > 0) {
                    sb.append(" + ");
                }
                if (degree == 0 || coefficient != 1) {
                    GaloisField galoisField = this.field;
                    if (galoisField != null) {
                        if (coefficient != 0) {
                            // Example: a coefficient whose log is 3 prints as a^3; log 0 prints as
                            // 1 and log 1 prints as a.
                            int i = galoisField.logTable[coefficient];
                            if (i == 0) {
                                sb.append('1');
                            } else if (i == 1) {
                                sb.append('a');
                            } else {
                                sb.append("a^");
                                sb.append(i);
                            }
                        } else {
                            throw new IllegalArgumentException();
                        }
                    } else {
                        throw null;
                    }
                }
                if (degree != 0) {
                    if (degree == 1) {
                        sb.append('x');
                    } else {
                        sb.append("x^");
                        sb.append(degree);
                    }
                }
            }
        }
        return sb.toString();
    }
}
