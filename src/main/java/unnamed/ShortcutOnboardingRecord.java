package unnamed;

/**
 * A shortcut onboarding event: 0 its payload.
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class ShortcutOnboardingRecord extends BinaryMessage {
    public ShortcutOnboardingRecord() {
        super(938, -1);
        putWithDefault(0, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return "ShortcutOnboardingRecord".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        mergeSlots(binaryMessage, 0);
        return this;
    }
}
