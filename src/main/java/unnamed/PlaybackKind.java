package unnamed;

public final class PlaybackKind implements BinaryMessage.WireEnum {
    // Numbered in declaration order: nothing in the tree records the wire values.
    public static final PlaybackKind UNSPECIFIED = new PlaybackKind(0);
    public static final PlaybackKind STREAMED = new PlaybackKind(1);
    public static final PlaybackKind LOCAL = new PlaybackKind(2);
    public final int value;

    public PlaybackKind(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
