package unnamed;

/**
 * A diagnostic event: 0 the process id, 1 the source, 2 the time, 3 the message.
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class DiagnosticRecord extends BinaryMessage {
    public DiagnosticRecord() {
        super(938, -1);
        for (int field = 0; field <= 3; field++) {
            putWithDefault(field, 0, false, null);
        }
    }

    @Override
    public int getTypeId() {
        return "DiagnosticRecord".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        mergeSlots(binaryMessage, 0, 1, 2, 3);
        return this;
    }
}
