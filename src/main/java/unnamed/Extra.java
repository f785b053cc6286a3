package unnamed;

/**
 * A nested message of the settings record (SettingsMessage field 4, getSeventhList). Its own fields
 * are not known yet, so it carries none; it merges as an empty message. Its type id is the hash of
 * its name, as no recorded id is known.
 */
public class Extra extends BinaryMessage {
    public Extra() {
        super(938, -1);
    }

    @Override
    public int getTypeId() {
        return "Extra".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage other) {
        return this;
    }
}
