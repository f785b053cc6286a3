package unnamed;

/**
 * A font calculation: 0 the elapsed ms, 1 the font hash, 2 the calculation state.
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class FontCalculationRecord extends BinaryMessage {
    public FontCalculationRecord() {
        super(938, -1);
        for (int field = 0; field <= 2; field++) {
            putWithDefault(field, 0, false, null);
        }
    }

    @Override
    public int getTypeId() {
        return "FontCalculationRecord".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        mergeSlots(binaryMessage, 0, 1, 2);
        return this;
    }
}
