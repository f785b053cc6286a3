/*
 * Growable list of primitive floats. Values are stored unboxed in an array with a separate count
 * of used slots, and are boxed only at the List interface. Each mutator checks ensureMutable. When
 * the array is full, it grows to a length that StringUtils.scaleProportion derives from the
 * current size. addAll of another FloatArrayList instead grows the array to exactly the combined
 * size.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

public final class FloatArrayList extends AbstractMutableList implements GrowableList, ListMarker, RandomAccess {
    /**
     * Only the first size slots hold elements; the rest is spare capacity.
     */
    public float[] array;
    public int size;

    static {
        new FloatArrayList(new float[0], 0).mutable = false;
    }

    @Override
    public final GrowableList mutableCopyWithCapacity(int i) {
        // The new capacity must hold every current element. For example, with size 5, any capacity
        // of 5 or more works, and Arrays.copyOf fills the extra slots with zeros.
        if (i >= this.size) {
            return new FloatArrayList(Arrays.copyOf(this.array, i), this.size);
        }
        throw new IllegalArgumentException();
    }

    @Override
    public final boolean add(Object obj) {
        addFloat((Float) obj);
        return true;
    }

    @Override
    public final boolean addAll(Collection collection) {
        ensureMutable();
        ProtoHelpers.checkNotNull(collection);
        // Other collection types go to the superclass addAll. Only another FloatArrayList gets the
        // bulk array copy.
        if (!(collection instanceof FloatArrayList)) {
            return super.addAll(collection);
        }
        FloatArrayList floatArrayList = (FloatArrayList) collection;
        int i = floatArrayList.size;
        if (i == 0) {
            return false;
        }
        int i2 = this.size;
        // Written as a subtraction so the check cannot overflow itself. For example, size
        // Integer.MAX_VALUE-2 plus 3 would otherwise wrap to a negative sum.
        if (Integer.MAX_VALUE - i2 < i) {
            throw new OutOfMemoryError();
        }
        int i3 = i2 + i;
        float[] fArr = this.array;
        // Grows to exactly the combined length, leaving no spare room.
        if (i3 > fArr.length) {
            this.array = Arrays.copyOf(fArr, i3);
        }
        System.arraycopy(floatArrayList.array, 0, this.array, this.size, floatArrayList.size);
        this.size = i3;
        this.modCount++;
        return true;
    }

    @Override
    public final boolean contains(Object obj) {
        return indexOf(obj) != -1;
    }

    public final void addFloat(float f) {
        ensureMutable();
        int i = this.size;
        float[] fArr = this.array;
        // The array is full, so it is replaced by a longer one derived from the current size
        // before the new value is stored.
        if (i == fArr.length) {
            float[] fArr2 = new float[StringUtils.scaleProportion(i, 3, 2, 1)];
            System.arraycopy(fArr, 0, fArr2, 0, i);
            this.array = fArr2;
        }
        float[] fArr3 = this.array;
        int i2 = this.size;
        this.size = i2 + 1;
        fArr3[i2] = f;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FloatArrayList)) {
            return super.equals(obj);
        }
        int i = this.size;
        FloatArrayList floatArrayList = (FloatArrayList) obj;
        if (i != floatArrayList.size) {
            return false;
        }
        float[] fArr = floatArrayList.array;
        for (int i2 = 0; i2 < this.size; i2++) {
            // Compares bit patterns, so NaN equals NaN but 0.0f and -0.0f differ. This matches
            // hashCode.
            if (Float.floatToIntBits(this.array[i2]) != Float.floatToIntBits(fArr[i2])) {
                return false;
            }
        }
        return true;
    }

    public final void checkIndex(int i) {
        if (i < 0 || i >= this.size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(i));
        }
    }

    public final String outOfBoundsMessage(int i) {
        return StringUtils.buildFiveParts(35, "Index:", i, ", Size:", this.size);
    }

    @Override
    public final int hashCode() {
        int i = 1;
        for (int i2 = 0; i2 < this.size; i2++) {
            // Uses the 31-multiplier scheme over raw float bits, so equal lists by equals get
            // equal hashes.
            i = (i * 31) + Float.floatToIntBits(this.array[i2]);
        }
        return i;
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof Float)) {
            return -1;
        }
        float floatValue = (Float) obj;
        int i = this.size;
        for (int i2 = 0; i2 < i; i2++) {
            // Uses ==, unlike equals. A NaN is never found, and -0.0f matches 0.0f; contains
            // inherits both behaviours.
            if (this.array[i2] == floatValue) {
                return i2;
            }
        }
        return -1;
    }

    @Override
    public final Object remove(int i) {
        ensureMutable();
        checkIndex(i);
        float[] fArr = this.array;
        float f = fArr[i];
        int i2 = this.size;
        // The tail is shifted left only when the removed element is not the last one.
        if (i < i2 - 1) {
            System.arraycopy(fArr, i + 1, fArr, i, (i2 - i) - 1);
        }
        this.size--;
        this.modCount++;
        return Float.valueOf(f);
    }

    @Override
    public final boolean remove(Object obj) {
        ensureMutable();
        for (int i = 0; i < this.size; i++) {
            // Each element is boxed and compared with Float.equals. So NaN can be removed here
            // even though indexOf never finds it. Only the first match is removed, and a null obj
            // throws NullPointerException.
            if (obj.equals(this.array[i])) {
                float[] fArr = this.array;
                System.arraycopy(fArr, i + 1, fArr, i, (this.size - i) - 1);
                this.size--;
                this.modCount++;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void removeRange(int i, int i2) {
        ensureMutable();
        // The only check is that the range is in order. For example, removing [2,5) from 8
        // elements moves elements 5..7 to slots 2..4, leaving size 5.
        if (i2 >= i) {
            float[] fArr = this.array;
            System.arraycopy(fArr, i2, fArr, i, this.size - i2);
            this.size -= i2 - i;
            this.modCount++;
            return;
        }
        throw new IndexOutOfBoundsException("toIndex < fromIndex");
    }

    public FloatArrayList() {
        // Starts with room for ten floats.
        float[] fArr = new float[10];
        this.array = fArr;
        this.size = 0;
    }

    @Override
    public final Object get(int i) {
        checkIndex(i);
        return Float.valueOf(this.array[i]);
    }

    @Override
    public final Object set(int i, Object obj) {
        float floatValue = (Float) obj;
        ensureMutable();
        checkIndex(i);
        float[] fArr = this.array;
        float f = fArr[i];
        fArr[i] = floatValue;
        return Float.valueOf(f);
    }

    @Override
    public final int size() {
        return this.size;
    }

    /**
     * Uses the given array itself, not a copy. The caller decides how many leading slots count as
     * elements.
     */
    public FloatArrayList(float[] fArr, int i) {
        this.array = fArr;
        this.size = i;
    }

    @Override
    public final void add(int i, Object obj) {
        float floatValue = (Float) obj;
        ensureMutable();
        if (i < 0 || i > this.size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(i));
        }
        int i2 = this.size;
        float[] fArr = this.array;
        // If there is room, the tail is shifted right by one in place. Otherwise both halves are
        // copied into a larger array, leaving slot i open.
        if (i2 < fArr.length) {
            System.arraycopy(fArr, i, fArr, i + 1, i2 - i);
        } else {
            float[] fArr2 = new float[StringUtils.scaleProportion(i2, 3, 2, 1)];
            System.arraycopy(fArr, 0, fArr2, 0, i);
            System.arraycopy(this.array, i, fArr2, i + 1, this.size - i);
            this.array = fArr2;
        }
        this.array[i] = floatValue;
        this.size++;
        this.modCount++;
    }
}
