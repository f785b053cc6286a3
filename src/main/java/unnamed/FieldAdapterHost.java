package unnamed;

/**
 * Holds the fields of a list and asks its callbacks how to show each one.
 */
public interface FieldAdapterHost {
    interface FieldCallbacks<T> {
        boolean isSelected(T value);

        int getPriority(T value);
    }
}
