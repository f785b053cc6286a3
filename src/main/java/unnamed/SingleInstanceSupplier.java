/*
 * Supplier that always returns the one value, possibly null, it was built with; two instances are
 * equal when Checks.areEqualOrBothNull accepts their values.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class SingleInstanceSupplier<T> implements Supplier3<T>, Serializable {
    @NullableDecl
    public final T instance;

    public SingleInstanceSupplier(@NullableDecl T t) {
        this.instance = t;
    }

    @Override
    public final boolean equals(@NullableDecl Object obj) {
        if (obj instanceof SingleInstanceSupplier) {
            return Checks.areEqualOrBothNull(this.instance, ((SingleInstanceSupplier) obj).instance);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode of a one-element array is 31 plus the value's hash, or 31 for null.
        return Arrays.hashCode(new Object[]{this.instance});
    }

    @Override
    public final T get() {
        return this.instance;
    }

    @Override
    public final String toString() {
        String valueOf = String.valueOf(this.instance);
        // 22 is the length of 'Suppliers.ofInstance(' plus ')'.
        return StringUtils.buildFourParts(valueOf.length() + 22, "Suppliers.ofInstance(", valueOf, ")");
    }
}
