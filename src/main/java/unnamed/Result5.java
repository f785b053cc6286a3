/*
 * A wrapper whose value is either an ordinary object or a Closed marker holding an optional cause.
 * Equality, hashing and text output are all based on that value alone.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class Result5<T> {
    public final Object value;

    public static final class Closed {
        public final Throwable cause;

        public Closed(Throwable cause) {
            this.cause = cause;
        }

        @Override
        public boolean equals(Object obj) {
            // Uses a null-safe comparison, so two markers that both have a null cause are equal.
            return (obj instanceof Closed) && Intrinsics.areEqual(this.cause, ((Closed) obj).cause);
        }

        @Override
        public int hashCode() {
            if (this.cause != null) {
                return this.cause.hashCode();
            }
            return 0;
        }

        @Override
        public String toString() {
            StringBuilder builder = StringUtils.startBuilder("Closed(");
            builder.append(this.cause);
            builder.append(')');
            return builder.toString();
        }
    }

    public Result5(Object value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        // Values are compared with Intrinsics.areEqual. Two wrappers of null are therefore equal
        // and both hash to 0, and wrappers of equal Closed markers are equal too.
        return (obj instanceof Result5) && Intrinsics.areEqual(this.value, ((Result5) obj).value);
    }

    @Override
    public int hashCode() {
        if (this.value != null) {
            return this.value.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        // A Closed value prints as itself, without the surrounding Value(...) text.
        if (this.value instanceof Closed) {
            return this.value.toString();
        }
        StringBuilder builder = StringUtils.startBuilder("Value(");
        builder.append(this.value);
        builder.append(')');
        return builder.toString();
    }
}
