/*
 * Holds an array of IntHolder slots, a parallel ItemArray of extension items and a tag, and
 * compares single indexes with another snapshot. size is the slot count, fixed at construction.
 */
package unnamed;

public final class ValueSnapshot {

    public final Object tag;

    public final int size;

    public final IntHolder[] slots;

    public final ItemArray slotMap;

    public ValueSnapshot(IntHolder[] slots,
                                  ExtensionItem[] extensions, Object tag) {

        this.slots = slots;
        slotMap = new ItemArray(extensions);
        this.tag = tag;
        size = slots.length;
    }

    /**
     * A null other snapshot gives false. Otherwise both the slot and the extension at index i must
     * match by ArrayUtil.areEqual. i must be in range for both snapshots.
     */
    public boolean sameSlotAs(ValueSnapshot that, int i) {

        if (that == null) {
            return false;
        }

        IntHolder thisSlot = this.slots[i];
        IntHolder thatSlot = that.slots[i];
        if (!ArrayUtil.areEqual(thisSlot, thatSlot)) {
            return false;
        }

        Object thisXSlot = this.slotMap.elements[i];
        Object thatXSlot = that.slotMap.elements[i];
        return ArrayUtil.areEqual(thisXSlot, thatXSlot);
    }

    public boolean hasSlot(int index) {
        return slots[index] != null;
    }
}
