/*
 * An immutable pair of a required status and a long value, with value equality; equals, hashCode
 * and toString all use both fields.
 */
package unnamed;

/**
 * The value class of {@link FetchResult}: a status and a long value.
 */
final class AutoValue_FetchResult extends FetchResult {
    public final Status2 status;
    public final long value;

    AutoValue_FetchResult(Status2 status, long value) {
        // Rejecting null here lets equals and hashCode call status without checks.
        if (status == null) {
            throw new NullPointerException("Null status");
        }
        this.status = status;
        this.value = value;
    }

    @Override
    public String toString() {
        return "FetchResult{status=" + status + ", value=" + value + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AutoValue_FetchResult)) {
            return false;
        }
        AutoValue_FetchResult that = (AutoValue_FetchResult) o;
        return status.equals(that.status) && value == that.value;
    }

    @Override
    public int hashCode() {
        // The status hash is multiplied by 1000003 and xored with Long.hashCode(value), which
        // folds the value's high and low 32 bits together.
        return (status.hashCode() * 1000003) ^ Long.hashCode(value);
    }
}
