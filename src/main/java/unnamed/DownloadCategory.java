package unnamed;

/** A download's category, as BinaryOSPTracking records it (download stats field 5). */
public final class DownloadCategory implements BinaryMessage.WireEnum {
    // Numbered in declaration order: nothing in the tree records the wire values.
    public static final DownloadCategory OBSP = new DownloadCategory(0);
    public static final DownloadCategory DIRECT = new DownloadCategory(1);
    public static final DownloadCategory WEBVIEW = new DownloadCategory(2);
    public final int value;

    public DownloadCategory(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
