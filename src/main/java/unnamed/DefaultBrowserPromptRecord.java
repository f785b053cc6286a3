package unnamed;

/**
 * A default browser prompt: 0 the interaction, 1 the default browser state, 2 the prompt origin, 3
 * the trigger.
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class DefaultBrowserPromptRecord extends BinaryMessage {
    public DefaultBrowserPromptRecord() {
        super(938, -1);
        for (int field = 0; field <= 3; field++) {
            putWithDefault(field, 0, false, null);
        }
    }

    @Override
    public int getTypeId() {
        return "DefaultBrowserPromptRecord".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        mergeSlots(binaryMessage, 0, 1, 2, 3);
        return this;
    }
}
