/*
 * A binary message with two integer fields, both starting at 0. Both fields must be present before
 * writing. Merging combines the other message's values into this one, field by field.
 */
package unnamed;

public class ZoomData extends BinaryMessage {

	public ZoomData() {
		super(938, 1);
		Integer val = 0;
		putWithDefault(0, -1, true, val);
		putWithDefault(1, -1, true, val);
	}

	@Override
	public void onBeforeWrite() {
		requireField(0);
		requireField(1);
	}

	@Override
	public int getTypeId() {
		return 1686950360;
	}

	@Override
	public BinaryMessage mergeFrom(BinaryMessage msg) {
		// The cast throws ClassCastException when msg is not a ZoomData.
		ZoomData m = (ZoomData) msg;
		Integer f;
		// The other message's field is combined with this one's by addIntegers; a null result
		// leaves this field unchanged.
		f = addIntegers((Integer) m.getField(0), (Integer) getField(0));
		if(f != null) putObject(0, -1, f);
		f = addIntegers((Integer) m.getField(1), (Integer) getField(1));
		if(f != null) putObject(1, -1, f);
		return this;
	}
}
