/*
 * Base for values that write themselves into a JSON node and merge from another instance.
 * mergeFrom does nothing for null, throws IllegalArgumentException unless the runtime classes are
 * identical, then passes the cast instance to doMergeFrom.
 */
package unnamed;

public abstract class Mergeable<T extends Mergeable<?>> {
    public abstract void writeTo(JsonElement node);

    @SuppressWarnings("unchecked")
    public void mergeFrom(Mergeable<?> other) throws IllegalArgumentException {
        if (other == null) {
            return;
        }
        // An exact class match is required, so a subclass instance is rejected too.
        if (getClass() != other.getClass()) {
            throw new IllegalArgumentException(StringUtils.newStringBuilder("can't merge ")
                    .append(other.getClass().getSimpleName())
                    .append("")
                    .append(getClass().getSimpleName())
                    .toString());
        }
        doMergeFrom((T) other);
    }

    public abstract JsonElement buildDescriptor(boolean z);

    public abstract void doMergeFrom(T other) throws IllegalArgumentException;
}
