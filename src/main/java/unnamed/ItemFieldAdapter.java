/*
 * Gives the host each field value's selection state and priority by reading the value's own
 * fields; the host is not kept.
 */
package unnamed;

public class ItemFieldAdapter implements FieldAdapterHost.FieldCallbacks<FieldValue> {
    public ItemFieldAdapter(FieldAdapterHost host) {}

    @Override
    public boolean isSelected(FieldValue value) {
        return value.selected;
    }

    @Override
    public int getPriority(FieldValue value) {
        return value.priority;
    }
}
