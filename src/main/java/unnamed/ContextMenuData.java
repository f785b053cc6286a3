/*
 * Message with three field slots: slot 0 holds a single value, slot 1 a list of ContextMenuItem
 * and slot 2 a map from String to SlotListMessage. The getters return read-only views of the
 * stored list and map, or null when the slot is unset. mergeFrom folds another instance into this
 * one, slot by slot.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ContextMenuData extends BinaryMessage{
		public ContextMenuData() {
			super(938, -1);
			putWithDefault(0, 0, true, null);
			putWithDefault(1, 0, true, null);
			putWithDefault(2, 0, true, null);
		}

	@Override
	public int getTypeId() {
		return -1900183292;
	}

    /**
     * Callers get an unmodifiable view, so they cannot change the stored list through it.
     */
    public List<ContextMenuItem> getItems() {
        List m = (List)getField(1);
        if (m != null) {
            return Collections.unmodifiableList(m);
        } else {
            return null;
        }
    }

    public Map<String, SlotListMessage> getEntries() {
        Map m = (Map)getField(2);
        if (m != null) {
            return Collections.unmodifiableMap(m);
        } else {
            return null;
        }
    }

	/**
	 * other must be a ContextMenuData, or the cast throws ClassCastException. Each slot is
	 * overwritten only when its helper returns non-null, so a slot that yields nothing keeps its
	 * current value. The other message's value is passed first, this one's second.
	 */
	@Override
	public BinaryMessage mergeFrom(BinaryMessage other) {
		 ContextMenuData contextMenuData = (ContextMenuData) other;
		 Object mergedValue = BinaryMessage.mergeObjects(contextMenuData.getField(0), getField(0));
		 if (mergedValue != null) {
			 putObject(0, 1, mergedValue);
		 }
		 mergedValue = BinaryMessage.concatLists((List) contextMenuData.getField(1), (List) getField(1));
		 if (mergedValue != null) {
			 putObject(1, 1, mergedValue);
		 }
		 mergedValue = BinaryMessage.mergeMessageMaps((Map) contextMenuData.getField(2), (Map) getField(2));
		 if (mergedValue != null) {
			 putObject(2, 1, mergedValue);
		 }
		 return this;
	}
}
