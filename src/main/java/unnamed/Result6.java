/*
 * Two-case result type: Success carries data and Failure carries a Throwable, each with value
 * equality on its single field.
 */
package unnamed;

import java.util.Objects;

public abstract class Result6<T> {

    public Result6() {}

    public static final class Success<T> extends Result6<T> {
        public final T data;

        public Success(T data) {
            super();
            this.data = data;
        }

        @Override
        public boolean equals(Object o) {
            // Equal when it is the same instance, or another Success whose data is equal by
            // Objects.equals, so two successes with null data match.
            if (this != o) {
                if (o instanceof Result6.Success) {
                    Result6.Success other = (Result6.Success) o;
                    if (Objects.equals(data, other.data)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            T value = data;
            // Null data hashes to 0, consistent with Objects.equals treating two nulls as equal.
            return value != null ? value.hashCode() : 0;
        }

        @Override
        public String toString() {
            return new StringBuilder("Success(data=").append(data).append(")").toString();
        }
    }

    /**
     * Failure extends the raw Result6, so it can stand in for any Result6<T> without a type
     * parameter of its own.
     */
    public static final class Failure extends Result6 {
        public final Throwable error;

        public Failure(Throwable error) {
            super();
            this.error = error;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof Result6.Failure) {
                    Result6.Failure other = (Result6.Failure) o;
                    // Throwable does not override equals, so two failures match only when they
                    // hold the same error object or both hold null.
                    if (Objects.equals(error, other.error)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            Throwable value = error;
            return value != null ? value.hashCode() : 0;
        }

        @Override
        public String toString() {
            return new StringBuilder("Failure(error=").append(error).append(")").toString();
        }
    }
}
