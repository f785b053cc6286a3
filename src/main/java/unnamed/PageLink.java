/*
 * Binary message with an object at field 0 and a long at field 1. mergeFrom folds another PageLink
 * into this one, combining field 0 with mergeObjects and field 1 with addLongs, and writes each
 * result only when it is non-null.
 */
package unnamed;

public class PageLink extends BinaryMessage {

    public static final int TYPE_ID = -365487466;

    public PageLink() {
        super(938, -1);
        putWithDefault(0, 0, false, null);
        putWithDefault(1, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return TYPE_ID;
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage msg) {
        // Throws ClassCastException if msg is not a PageLink.
        PageLink link = (PageLink) msg;
        LinkTarget target = BinaryMessage.mergeObjects(link.getField(0), this.getField(0));
        if (target != null) {
            putObject(0, 1, target);
        }
        Long previewble = BinaryMessage.addLongs((Long) link.getField(1), (Long) this.getField(1));
        if (previewble != null) {
            putObject(1, 1, previewble);
        }
        return this;
    }
}
