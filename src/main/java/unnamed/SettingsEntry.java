package unnamed;

/**
 * The record in slot 0 of SettingsBlock.
 * Nothing reads its slots; the type id is the hash of the name, as no recorded id is known.
 */
public class SettingsEntry extends BinaryMessage {
    public SettingsEntry() {
        super(938, -1);
    }

    @Override
    public int getTypeId() {
        return "SettingsEntry".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        return this;
    }
}
