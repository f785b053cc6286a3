/*
 * Message type with six indexed fields and a fixed type id; the constructor seeds every field with
 * a default and mergeFrom folds another instance's fields into this one. Field 2 differs from the
 * rest, taking -1 and an empty string as defaults, and onBeforeWrite requires it.
 */
package unnamed;

public class ContentException extends BinaryMessage {

    public ContentException() {
        super(938, -1);
        putWithDefault(0, 0, false, null);
        putWithDefault(1, 0, false, null);
        putWithDefault(2, -1, false, "");
        putWithDefault(3, 0, false, null);
        putWithDefault(4, 0, false, null);
        putWithDefault(5, 0, false, null);
    }

    @Override
    public void onBeforeWrite() {
        requireField(2);
    }

    @Override
    public int getTypeId() {
        return -568359306;
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage message) {
        // The cast throws ClassCastException if message is any other BinaryMessage type.
        ContentException contentException = (ContentException) message;
        // Each field merges the other message's value with this one's, and only a non-null result
        // is stored.
        ModeType modeType1 = mergeObjects(contentException.getField(0), getField(0));
        if (modeType1 != null) {
            putObject(0, 1, modeType1);
        }
        String isRemove = mergeObjects(contentException.getField(1), getField(1));
        if (isRemove != null) {
            putObject(1, 1, isRemove);
        }
        String force = mergeObjects(contentException.getField(2), getField(2));
        if (force != null) {
            // Field 2 is stored with -1 where the others use 1, as in its constructor default.
            putObject(2, -1, force);
        }
        PermissionState replacePermission = mergeObjects(contentException.getField(3), getField(3));
        if (replacePermission != null) {
            putObject(3, 1, replacePermission);
        }
        ReplaceMode replaceMode = mergeObjects(contentException.getField(4), getField(4));
        if (replaceMode != null) {
            putObject(4, 1, replaceMode);
        }
        ContentState state = mergeObjects(contentException.getField(5), getField(5));
        if (state != null) {
            putObject(5, 1, state);
        }
        return this;
    }
}
