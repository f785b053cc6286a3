/*
 * Binary message with eight fields, indexes 0 to 7, each registered with a default. mergeFrom
 * folds another PageForm into this one field by field: fields 1, 2 and 6 are summed as longs,
 * field 3 is concatenated as a list, and the others go through mergeObjects. Only non-null results
 * are written back. getTags exposes field 3 read-only.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public class PageForm extends BinaryMessage {
	public PageForm() {
		super(938, -1);
		putWithDefault(0, 0, false, null);
		putWithDefault(1, 0, false, null);
		putWithDefault(2, 0, false, null);
		putWithDefault(3, 0, false, null);
		putWithDefault(4, 0, false, null);
		putWithDefault(5, 0, false, null);
		putWithDefault(6, 0, false, null);
		putWithDefault(7, 0, false, null);
	}

	@Override
	public int getTypeId() {
		return -199380502;
	}

	@Override
	public BinaryMessage mergeFrom(BinaryMessage message) {
		// The cast throws ClassCastException when the message is not a PageForm.
		BinaryMessage other = (PageForm) message;

		IntEnum intEnum = BinaryMessage.mergeObjects(other.getField(0), getField(0));
		if (intEnum != null) {
			putObject(0, 1, intEnum);
		}

		// A null result leaves this field as it was; the same holds for every field below.
		Long longValue = BinaryMessage.addLongs((Long) other.getField(1), (Long) getField(1));
		if (longValue != null) {
			putObject(1, 1, longValue);
		}

		Long longValue1 = BinaryMessage.addLongs((Long) other.getField(2), (Long) getField(2));
		if (longValue1 != null) {
			putObject(2, 1, longValue1);
		}

		List list = BinaryMessage.concatLists((List) other.getField(3), (List) getField(3));
		if (list != null) {
			putObject(3, 1, list);
		}

		String text = BinaryMessage.mergeObjects(other.getField(4), getField(4));
		if (text != null) {
			putObject(4, 1, text);
		}

		RepeatMode mode = BinaryMessage.mergeObjects(other.getField(5), getField(5));
		if (mode != null) {
			putObject(5, 1, mode);
		}

		Long longValue2 = BinaryMessage.addLongs((Long) other.getField(6), (Long) getField(6));
		if (longValue2 != null) {
			putObject(6, 1, longValue2);
		}

		Boolean flag = BinaryMessage.mergeObjects(other.getField(7), getField(7));
		if (flag != null) {
			putObject(7, 1, flag);
		}

		// Returns this, so merges can be chained.
		return this;
	}

	public List<String> getTags() {
		// Returns null when field 3 is unset; otherwise returns a read-only view, so later changes
		// to the stored list still show through.
		List tags = (List) getField(3);
		if (tags != null) {
			return Collections.unmodifiableList(tags);
		}
		return null;
	}
}
