package unnamed;

/**
 * Data saver and theme settings record, ProtoMessage field 56 (getTelemetryInfo). Its own fields
 * are not known yet (the field that the theme setting changes write is not named by the
 * callers), so it carries none.
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class DataSaverData extends BinaryMessage {
    public DataSaverData() {
        super(938, -1);
    }

    @Override
    public int getTypeId() {
        return "DataSaverData".hashCode();
    }

    /**
     * No fields of its own are known yet, so merging leaves it as it is.
     */
    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        return this;
    }
}
