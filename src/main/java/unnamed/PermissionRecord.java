package unnamed;

/**
 * A nested message of the stats records (SettingsMessage field 3 (list)). Its own fields are not known yet, so it
 * carries none; it merges as an empty message. Its type id is the hash of its name, as no
 * recorded id is known.
 */
public class PermissionRecord extends BinaryMessage {
    public PermissionRecord() {
        super(938, -1);
    }

    @Override
    public int getTypeId() {
        return "PermissionRecord".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage other) {
        return this;
    }
}
