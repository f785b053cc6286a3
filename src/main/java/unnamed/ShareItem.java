package unnamed;

/**
 * A share target as a row of the share list: its icon, its label and which target it is.
 */
public class ShareItem {
    /** Drawable resource of the row's icon. */
    public int iconRes;
    /** String resource of the row's label. */
    public int label;
    public ShareTarget kind;

    public enum ShareTarget {
        SHARE_FACEBOOK,
        SHARE_MESSENGER,
        SHARE_WHATSAPP,
        SHARE_TWITTER,
        SHARE_INSTAGRAM,
        SHARE_MORE
    }

    public ShareItem(int iconRes, ShareTarget kind, int label) {
        this.iconRes = iconRes;
        this.label = label;
        this.kind = kind;
    }
}
