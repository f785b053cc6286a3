package unnamed;

/**
 * Base of the statistics records whose fields only their writers know: the record keeps whatever
 * fields are put into it, and a merge takes over the fields it does not have yet from the other
 * record (a present value of this record wins over the other's).
 * The tag (938) is the one the stats records share; the type id is the hash of the class name, as
 * no recorded id is known.
 */
public abstract class OpenRecord extends BinaryMessage {
    public OpenRecord() {
        super(938, -1);
    }

    @Override
    public int getTypeId() {
        return getClass().getSimpleName().hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage other) {
        for (int i = 0; i < other.fields.size(); i++) {
            int field = other.fields.keyAt(i);
            if (getField(field) == null) {
                FieldValue value = other.fields.valueAt(i);
                putObject(field, value.tag, value.value);
            }
        }
        return this;
    }
}
