package unnamed;

public final class StartPageContent implements BinaryMessage.WireEnum {
    // Numbered in declaration order: nothing in the tree records the wire values.
    public static final StartPageContent NONE = new StartPageContent(0);
    public static final StartPageContent DISCOVER = new StartPageContent(1);
    public static final StartPageContent NEWSFEED = new StartPageContent(2);
    public final int value;

    public StartPageContent(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
