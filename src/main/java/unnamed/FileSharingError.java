package unnamed;

/** An error of a file-sharing session, shown as the string resource {@code value}. */
public final class FileSharingError {
    public final int value;

    public FileSharingError(int value) {
        this.value = value;
    }
}
