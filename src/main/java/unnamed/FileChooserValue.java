package unnamed;

public final class FileChooserValue implements BinaryMessage.WireEnum {
    // Numbered in declaration order: nothing in the tree records the wire values.
    public static final FileChooserValue CUSTOM = new FileChooserValue(0);
    public static final FileChooserValue SYSTEM = new FileChooserValue(1);
    public static final FileChooserValue DEFAULT = new FileChooserValue(2);
    public final int value;

    public FileChooserValue(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
