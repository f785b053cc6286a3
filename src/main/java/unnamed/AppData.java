/*
 * Merges another AppData into this one in place: nested messages are combined slot by slot with
 * mergeMessages, and the list in slot 21 is joined with concatLists.
 */
package unnamed;

import java.util.List;

/**
 * Holds twelve slots, each a nested message, and the push notification reports (slot 21, a list). The subclass only declares the slots and how each one
 * merges.
 */
public class AppData extends BinaryMessage {

	public AppData() {
		super(938, 1);
		// Slots 0 to 11 and 21 are declared here and mergeFrom reads exactly these. A new field must be
		// added in both places.
		putWithDefault(0, 0, false, null);
		putWithDefault(1, 0, false, null);
		putWithDefault(2, 0, false, null);
		putWithDefault(3, 0, false, null);
		putWithDefault(4, 0, false, null);
		putWithDefault(5, 0, false, null);
		putWithDefault(6, 0, false, null);
		putWithDefault(7, 0, false, null);
		putWithDefault(8, 0, false, null);
		putWithDefault(9, 0, false, null);
		putWithDefault(10, 0, false, null);
		putWithDefault(11, 0, false, null);
		putWithDefault(21, 0, false, null);
	}

	@Override
	public int getTypeId() {
		return -34489850;
	}

	@Override
	public BinaryMessage mergeFrom(BinaryMessage other) {
		// other must be an AppData, otherwise the cast throws ClassCastException.
		AppData src = (AppData) other;

		// mergeMessages takes other's value first and this message's value second; a null result
		// leaves the slot as it was. Each cast must match the class stored in that slot: slot 0
		// LongListMessage2, slot 1 AppWindowData, even slots 2 to 10 LongTripleListRecord, odd
		// slots 3 to 11 LongQuadListRecord.
		LongListMessage2 f0 = (LongListMessage2) mergeMessages((BinaryMessage) src.getField(0), (BinaryMessage) getField(0));
		if (f0 != null) putObject(0, 1, f0);

		AppWindowData f1 = (AppWindowData) mergeMessages((BinaryMessage) src.getField(1), (BinaryMessage) getField(1));
		if (f1 != null) putObject(1, 1, f1);

		LongTripleListRecord f2 = (LongTripleListRecord) mergeMessages((BinaryMessage) src.getField(2), (BinaryMessage) getField(2));
		if (f2 != null) putObject(2, 1, f2);

		LongQuadListRecord f3 = (LongQuadListRecord) mergeMessages((BinaryMessage) src.getField(3), (BinaryMessage) getField(3));
		if (f3 != null) putObject(3, 1, f3);

		LongTripleListRecord f4 = (LongTripleListRecord) mergeMessages((BinaryMessage) src.getField(4), (BinaryMessage) getField(4));
		if (f4 != null) putObject(4, 1, f4);

		LongQuadListRecord f5 = (LongQuadListRecord) mergeMessages((BinaryMessage) src.getField(5), (BinaryMessage) getField(5));
		if (f5 != null) putObject(5, 1, f5);

		LongTripleListRecord f6 = (LongTripleListRecord) mergeMessages((BinaryMessage) src.getField(6), (BinaryMessage) getField(6));
		if (f6 != null) putObject(6, 1, f6);

		LongQuadListRecord f7 = (LongQuadListRecord) mergeMessages((BinaryMessage) src.getField(7), (BinaryMessage) getField(7));
		if (f7 != null) putObject(7, 1, f7);

		LongTripleListRecord f8 = (LongTripleListRecord) mergeMessages((BinaryMessage) src.getField(8), (BinaryMessage) getField(8));
		if (f8 != null) putObject(8, 1, f8);

		LongQuadListRecord f9 = (LongQuadListRecord) mergeMessages((BinaryMessage) src.getField(9), (BinaryMessage) getField(9));
		if (f9 != null) putObject(9, 1, f9);

		LongTripleListRecord f10 = (LongTripleListRecord) mergeMessages((BinaryMessage) src.getField(10), (BinaryMessage) getField(10));
		if (f10 != null) putObject(10, 1, f10);

		LongQuadListRecord f11 = (LongQuadListRecord) mergeMessages((BinaryMessage) src.getField(11), (BinaryMessage) getField(11));
		if (f11 != null) putObject(11, 1, f11);

		// The list slot is raw-typed; concatLists gets other's list first and this one's second,
		// and a null result keeps the old list.
		List f21 = concatLists((List) src.getField(21), (List) getField(21));
		if (f21 != null) putObject(21, 1, f21);

		// Returns the receiver itself, so callers see the merged result in this object rather than
		// in a copy.
		return this;
	}
}
