package unnamed;

/**
 * Mutable holder pairing a share target with an id and a list position.
 */
public class ShareItem {
    public int id;
    public int position;
    public ShareTarget target;

    public enum ShareTarget {
        SHARE_FACEBOOK,
        SHARE_MESSENGER,
        SHARE_WHATSAPP,
        SHARE_TWITTER,
        SHARE_INSTAGRAM,
        SHARE_MORE
    }

    public ShareItem(int id, ShareTarget target, int position) {
        this.id = id;
        this.position = position;
        this.target = target;
    }
}
