package unnamed;

/**
 * The downloaded file's kind (download dialog report field 1). Its values are not named in the
 * tree; the instance keeps the value it is given.
 */
public final class DownloadFileType implements BinaryMessage.WireEnum {
    public final int value;

    public DownloadFileType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
