package unnamed;

/**
 * Data saver and theme settings record, ProtoMessage field 56 (getTelemetryInfo). Its one known
 * field is the theme change (slot 0): 1 for the theme mode, 2 for the theme itself.
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class DataSaverData extends BinaryMessage {
    public DataSaverData() {
        super(938, -1);
        putWithDefault(0, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return "DataSaverData".hashCode();
    }

    /** Records which theme setting changed last. */
    public void setThemeChange(int change) {
        putInt(0, 1, change);
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        mergeSlots(binaryMessage, 0);
        return this;
    }
}
