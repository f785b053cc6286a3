/*
 * Message holding a PermissionState in slot 0 and a String in slot 1. Merging combines each slot
 * with the other message's value through mergeObjects.
 */
package unnamed;

public class MergeableRecord5 extends BinaryMessage {

	public MergeableRecord5() {
		super(938, 1);
		putWithDefault(0, 0, true, null);
		putWithDefault(1, 0, true, null);
	}

	@Override
	public int getTypeId() {
		return 1135922270;
	}

	@Override
	public BinaryMessage mergeFrom(BinaryMessage other) {
		// A message of another type fails this cast with a ClassCastException.
		MergeableRecord5 otherMessage = (MergeableRecord5) other;

		PermissionState permissionState = BinaryMessage.mergeObjects(otherMessage.getField(0), getField(0));
		// A null merge result leaves the slot unchanged.
		if (null != permissionState)
			putObject(0, 1, permissionState);

		String string = BinaryMessage.mergeObjects(otherMessage.getField(1), getField(1));
		if (null != string)
			putObject(1, 1, string);

		return this;
	}
}
