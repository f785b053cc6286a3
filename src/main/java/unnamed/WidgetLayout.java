package unnamed;

/**
 * Widget record: field 1 of its parent record in the session copy. Fields 0 and 1: strings.
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class WidgetLayout extends BinaryMessage {
    public WidgetLayout() {
        super(938, -1);
        for (int field = 0; field <= 1; field++) {
            putWithDefault(field, 0, false, null);
        }
    }

    @Override
    public int getTypeId() {
        return "WidgetLayout".hashCode();
    }

    /**
     * Merges other into this record and returns this record: for each field a present value of
     * this record wins over other's, an absent one takes other's.
     */
    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        WidgetLayout other = (WidgetLayout) binaryMessage;
        for (int field = 0; field <= 1; field++) {
            String value = BinaryMessage.mergeObjects((String) other.getField(field), (String) getField(field));
            if (value != null) {
                putObject(field, 1, value);
            }
        }
        return this;
    }
}
