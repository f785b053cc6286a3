/*
 * Message with five repeated fields numbered 1 to 5: two string arrays, one int array and two long
 * arrays. a writes each element under its field number through the ju1 output, and e adds up the
 * sizes of the same elements, so the two must skip and count the same entries. clone, f and h
 * return copies whose non-empty arrays are cloned. equals and hashCode compare the arrays plus the
 * inherited b value.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

public final class PackedFieldsMessage extends lu1 implements Cloneable {

    // field 1
    public String[] labels = ru1.c;

    // field 2
    public String[] tags = ru1.c;

    // field 3
    public int[] codes = ru1.a;

    // field 4
    public long[] sizes = ru1.b;

    // field 5
    public long[] stamps = ru1.b;

    public PackedFieldsMessage() {
        this.b = null;
        this.a = -1;
    }

    @Override
    public final void a(ju1 output) throws IOException {
        // Fields are written in ascending number order, and the superclass part comes last. Null
        // arrays and null string elements are skipped, while every int and long element is
        // written, zeros included.
        if (this.labels != null && this.labels.length > 0) {
            for (int i = 0; i < this.labels.length; i++) {
                String element = this.labels[i];
                if (element != null) {
                    output.c(1, element);
                }
            }
        }
        if (this.tags != null && this.tags.length > 0) {
            for (int i = 0; i < this.tags.length; i++) {
                String element = this.tags[i];
                if (element != null) {
                    output.c(2, element);
                }
            }
        }
        if (this.codes != null && this.codes.length > 0) {
            for (int i = 0; i < this.codes.length; i++) {
                output.k(3, this.codes[i]);
            }
        }
        if (this.sizes != null && this.sizes.length > 0) {
            for (int i = 0; i < this.sizes.length; i++) {
                output.p(4, this.sizes[i]);
            }
        }
        if (this.stamps != null && this.stamps.length > 0) {
            for (int i = 0; i < this.stamps.length; i++) {
                output.p(5, this.stamps[i]);
            }
        }
        super.a(output);
    }

    @Override
    public final int e() {
        // Starts from the superclass size and adds, per field, the ju1 size of each written
        // element plus one per element. For labels {"a", null, "b"}, dataCount is 2, so size grows
        // by ju1.o("a") + ju1.o("b") + 2; the null entry adds nothing, matching a, which also
        // skips it.
        int size = super.e();
        int dataSize = 0;
        int dataCount = 0;
        if (this.labels != null && this.labels.length > 0) {
            for (int i = 0; i < this.labels.length; i++) {
                String element = this.labels[i];
                if (element != null) {
                    dataCount++;
                    dataSize += ju1.o(element);
                }
            }
            size += dataSize;
            size += 1 * dataCount;
        }
        if (this.tags != null && this.tags.length > 0) {
            // dataSize and dataCount still hold the previous field's totals, so each later field
            // resets them before summing.
            dataSize = 0;
            dataCount = 0;
            for (int i = 0; i < this.tags.length; i++) {
                String element = this.tags[i];
                if (element != null) {
                    dataCount++;
                    dataSize += ju1.o(element);
                }
            }
            size += dataSize;
            size += 1 * dataCount;
        }
        if (this.codes != null && this.codes.length > 0) {
            dataSize = 0;
            for (int i = 0; i < this.codes.length; i++) {
                dataSize += ju1.t(this.codes[i]);
            }
            size += dataSize;
            // Primitive arrays have no null entries, so the array length is the element count.
            size += 1 * this.codes.length;
        }
        if (this.sizes != null && this.sizes.length > 0) {
            dataSize = 0;
            for (int i = 0; i < this.sizes.length; i++) {
                dataSize += ju1.r(this.sizes[i]);
            }
            size += dataSize;
            size += 1 * this.sizes.length;
        }
        if (this.stamps != null && this.stamps.length > 0) {
            dataSize = 0;
            for (int i = 0; i < this.stamps.length; i++) {
                dataSize += ju1.r(this.stamps[i]);
            }
            size += dataSize;
            size += 1 * this.stamps.length;
        }
        return size;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        PackedFieldsMessage cloned;
        // super.h supplies the copy; only non-null, non-empty arrays are then given their own
        // clone, and a CloneNotSupportedException becomes an AssertionError.
        try {
            cloned = (PackedFieldsMessage) super.h();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
        if (this.labels != null && this.labels.length > 0) {
            cloned.labels = this.labels.clone();
        }
        if (this.tags != null && this.tags.length > 0) {
            cloned.tags = this.tags.clone();
        }
        if (this.codes != null && this.codes.length > 0) {
            cloned.codes = this.codes.clone();
        }
        if (this.sizes != null && this.sizes.length > 0) {
            cloned.sizes = this.sizes.clone();
        }
        if (this.stamps != null && this.stamps.length > 0) {
            cloned.stamps = this.stamps.clone();
        }
        return cloned;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof PackedFieldsMessage)) {
            return false;
        }
        PackedFieldsMessage other = (PackedFieldsMessage) o;
        // Array fields are compared in field order through the pu1 helpers: the string arrays by
        // c, the int array by a and both long arrays by b.
        if (!pu1.c(this.labels, other.labels)) {
            return false;
        }
        if (!pu1.c(this.tags, other.tags)) {
            return false;
        }
        if (!pu1.a(this.codes, other.codes)) {
            return false;
        }
        if (!pu1.b(this.sizes, other.sizes)) {
            return false;
        }
        if (!pu1.b(this.stamps, other.stamps)) {
            return false;
        }
        // A null b and a b whose a() returns true count as the same, so either side matches the
        // other in that case; otherwise b.equals decides.
        if (this.b == null || this.b.a()) {
            return other.b == null || other.b.a();
        } else {
            return this.b.equals(other.b);
        }
    }

    @Override
    public final int hashCode() {
        // Folds each part in with the factor 31, starting from 17 and the class name's hash. Null
        // and empty primitive arrays both add 0, and so does a b that is null or whose a() returns
        // true, in line with equals.
        int result = 17;
        int classHash = PackedFieldsMessage.class.getName().hashCode();
        result = 31 * result + classHash;
        result = 31 * result + pu1.d(this.labels);
        result = 31 * result + pu1.d(this.tags);
        result = 31 * result + ((this.codes == null || this.codes.length == 0) ? 0 : Arrays.hashCode(this.codes));
        result = 31 * result + ((this.sizes == null || this.sizes.length == 0) ? 0 : Arrays.hashCode(this.sizes));
        result = 31 * result + ((this.stamps == null || this.stamps.length == 0) ? 0 : Arrays.hashCode(this.stamps));
        result = 31 * result + ((this.b == null || this.b.a()) ? 0 : this.b.hashCode());
        return result;
    }

    @Override
    public final qu1 f() throws CloneNotSupportedException {
        // Both f and h return the copy made by clone.
        return (PackedFieldsMessage) clone();
    }

    @Override
    public final lu1 h() throws CloneNotSupportedException {
        return (PackedFieldsMessage) clone();
    }
}
