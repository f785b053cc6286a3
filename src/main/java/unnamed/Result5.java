package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class Result5<T> {
    public final Object value;

    public static final class Closed {
        public final Throwable cause;

        public Closed(Throwable th) {
            this.cause = th;
        }

        @Override
        public boolean equals(Object obj) {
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
            StringBuilder a2 = StringUtils.startBuilder("Closed(");
            a2.append(this.cause);
            a2.append(')');
            return a2.toString();
        }
    }

    public Result5(Object obj) {
        this.value = obj;
    }

    @Override
    public boolean equals(Object obj) {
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
        if (this.value instanceof Closed) {
            return this.value.toString();
        }
        StringBuilder a2 = StringUtils.startBuilder("Value(");
        a2.append(this.value);
        a2.append(')');
        return a2.toString();
    }
}
