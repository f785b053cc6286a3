package unnamed;

/**
 * A nested message of the stats records (ProtoMessage3 rules (list)). Its own fields are not known yet, so it
 * carries none; it merges as an empty message. Its type id is the hash of its name, as no
 * recorded id is known.
 */
public class RuleEntry extends BinaryMessage {
    public RuleEntry() {
        super(938, -1);
    }

    @Override
    public int getTypeId() {
        return "RuleEntry".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage other) {
        return this;
    }
}
