package unnamed;

public final class LocationDialogStatus implements BinaryMessage.WireEnum {
    // Numbered in declaration order: nothing in the tree records the wire values.
    public static final LocationDialogStatus NOT_SHOWN = new LocationDialogStatus(0);
    public final int value;

    public LocationDialogStatus(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }

    /** Null for a value no constant has. */
    @Exposed
    public static final LocationDialogStatus fromInt(int value) {
        switch (value) {
            case 0:
                return NOT_SHOWN;
            default:
                return null;
        }
    }
}
