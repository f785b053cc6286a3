package unnamed;

/**
 * A stats section whose record type is not known: it keeps whatever slots its users write and
 * merges them slot by slot. Tag 938 as the other stats records; the type id is the name's hash.
 */
public class StatsSection extends BinaryMessage {
    public StatsSection() {
        super(938, -1);
    }

    @Override
    public int getTypeId() {
        return "StatsSection".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        int[] slots = new int[binaryMessage.fields.size()];
        for (int i = 0; i < slots.length; i++) {
            slots[i] = binaryMessage.fields.keyAt(i);
        }
        mergeSlots(binaryMessage, slots);
        return this;
    }
}
