/*
 * Holds one notification value whose kind is read from the value itself. Null means completion, a
 * NotificationLite.ErrorNotification means an error, and anything else is an ordinary next value.
 * Equality and hashing depend only on that value.
 */
package unnamed;

public final class Notification2<T> {

    /**
     * Wraps null, so this shared instance is a completion notification.
     */
    public static final Notification2<Object> EMPTY = new Notification2<Object>(null);

    public final Object value;

    public Notification2(Object value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Notification2) {
            @SuppressWarnings("rawtypes")
            Notification2 other = (Notification2) obj;
            // The type parameter plays no part, so notifications typed differently but holding
            // equal values compare equal.
            return Preconditions3.objectsEqual(value, other.value);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null value hashes to 0.
        return value != null ? value.hashCode() : 0;
    }

    @Override
    public String toString() {
        if (value == null) {
            return "OnCompleteNotification";
        } else if (value instanceof NotificationLite.ErrorNotification) {
            return StringUtils.newStringBuilder("OnErrorNotification[")
                    .append(((NotificationLite.ErrorNotification) value).exception).append("]").toString();
        }
        return StringUtils.newStringBuilder("OnNextNotification[").append(value).append("]").toString();
    }
}
