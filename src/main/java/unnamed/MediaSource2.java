/*
 * A BinaryMessage with a single field 0. mergeFrom combines that field from another instance
 * through mergeObjects, and stores the result only when it is non-null.
 */
package unnamed;

public class MediaSource2 extends BinaryMessage {
    public MediaSource2() {
        super(938, -1);
        putWithDefault(0, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return -1619269074;
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage other) {
        MediaSource2 source = (MediaSource2) other;
        String mediaUrl = mergeObjects(source.getField(0), getField(0));
        if (mediaUrl != null) {
            putObject(0, 1, mediaUrl);
        }
        return this;
    }
}
