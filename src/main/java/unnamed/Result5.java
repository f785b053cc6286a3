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
            Throwable th = this.cause;
            if (th != null) {
                return th.hashCode();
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
        Object obj = this.value;
        if (obj != null) {
            return obj.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        Object obj = this.value;
        if (obj instanceof Closed) {
            return obj.toString();
        }
        StringBuilder a2 = StringUtils.startBuilder("Value(");
        a2.append(this.value);
        a2.append(')');
        return a2.toString();
    }
}
