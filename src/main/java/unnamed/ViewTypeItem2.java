/*
 * List entry whose view type and data are both one class-wide id, taken from AppUtils.nextId when
 * the class loads.
 */
package unnamed;

public class ViewTypeItem2 extends ListEntry {
    public static final int typeId = AppUtils.nextId();

    @Override
    public int getViewType() {
        return typeId;
    }

    @Override
    public Object getData() {
        return Integer.valueOf(typeId);
    }
}
