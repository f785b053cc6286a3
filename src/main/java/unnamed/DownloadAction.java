/*
 * Wire enum for download actions: each constant is an instance holding an int, which getValue
 * returns for BinaryMessage.
 */
package unnamed;

public final class DownloadAction implements BinaryMessage.WireEnum {
    // Numbered in declaration order: nothing in the tree records the wire values.
    public static final DownloadAction CANCEL = new DownloadAction(0);
    public static final DownloadAction OPEN = new DownloadAction(1);
    public static final DownloadAction PAUSE = new DownloadAction(2);
    public static final DownloadAction RESUME = new DownloadAction(3);
    public static final DownloadAction SAVE = new DownloadAction(4);
    public static final DownloadAction SHARE = new DownloadAction(5);
    public static final DownloadAction OTHER = new DownloadAction(6);
    public static final DownloadAction NONE = new DownloadAction(7);
    public final int value;

    /**
     * The constructor is public, so values beyond the eight named ones can be made, and equal
     * values can be distinct objects; compare getValue, not references.
     */
    public DownloadAction(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
