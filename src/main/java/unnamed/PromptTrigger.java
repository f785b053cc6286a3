package unnamed;

public final class PromptTrigger implements BinaryMessage.WireEnum {
    // Numbered in declaration order: nothing in the tree records the wire values.
    public static final PromptTrigger PRIMARY = new PromptTrigger(0);
    public static final PromptTrigger SECONDARY = new PromptTrigger(1);
    public final int value;

    public PromptTrigger(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
