package unnamed;

/**
 * The download dialog's kind (download dialog report field 0). Its values are not named in the
 * tree; the instance keeps the value it is given.
 */
public final class DownloadDialogType implements BinaryMessage.WireEnum {
    public final int value;

    public DownloadDialogType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
