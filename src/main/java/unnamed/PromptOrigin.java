package unnamed;

public final class PromptOrigin implements BinaryMessage.WireEnum {
    // Numbered in declaration order: nothing in the tree records the wire values.
    public static final PromptOrigin SETTINGS = new PromptOrigin(0);
    public static final PromptOrigin DEFAULT = new PromptOrigin(1);
    public final int value;

    public PromptOrigin(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
