/*
 * Three-slot list message: slot 0 holds bottom items, 1 middle and 2 top, each read through an
 * unmodifiable view or null when unset. mergeFrom combines each of the other message's lists with
 * this one's through concatLists and stores only non-null results, changing and returning the
 * receiver.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public class WidgetListMessage extends BinaryMessage {
    public WidgetListMessage() {
        super(938, 1);
        putWithDefault(0, 0, false, null);
        putWithDefault(1, 0, false, null);
        putWithDefault(2, 0, false, null);
    }

    /**
     * Getter order runs opposite to slot order: top items read slot 2, bottom items slot 0.
     */
    public List<TopItem> getTopItems() {
        List l = (List) getField(2);
        return l != null ? Collections.unmodifiableList(l) : null;
    }

    public List<MiddleItem> getMiddleItems() {
        List l = (List) getField(1);
        return l != null ? Collections.unmodifiableList(l) : null;
    }

    public List<BottomItem> getBottomItems() {
        List l = (List) getField(0);
        return l != null ? Collections.unmodifiableList(l) : null;
    }

    @Override
    public int getTypeId() {
        return -458414949;
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage other2) {
        // Throws ClassCastException if other is not a WidgetListMessage.
        WidgetListMessage other = (WidgetListMessage) other2;
        Object newListPlusClub = concatLists((List) other.getField(0), (List) getField(0));
        if (newListPlusClub != null) {
            putObject(0, (byte) 1, newListPlusClub);
        }
        Object newListPlusAdvertise = concatLists((List) other.getField(1), (List) getField(1));
        if (newListPlusAdvertise != null) {
            putObject(1, (byte) 1, newListPlusAdvertise);
        }
        Object newListPictureText = concatLists((List) other.getField(2), (List) getField(2));
        if (newListPictureText != null) {
            putObject(2, (byte) 1, newListPictureText);
        }
        // Returns the receiver with the merged lists, not other.
        return this;
    }
}
