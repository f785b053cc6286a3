package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Record made of numbered fields 0 to 142. The constructor registers every one of them, and
 * mergeFrom combines every one of them. Adding or removing a field id means changing both places,
 * or the field will be registered but never merged, or merged without being registered.
 */
public class ProfileRecord extends BinaryMessage {

	/**
	 * Registers all 143 field ids with identical arguments, so every field starts the same way. No
	 * id is skipped between 0 and 142.
	 */
	public ProfileRecord() {
		super(938, 1);
		// Field ids run from 0 to 142 with no gaps. Each later getter and each merge step reads
		// from this same id range.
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
		putWithDefault(12, 0, false, null);
		putWithDefault(13, 0, false, null);
		putWithDefault(14, 0, false, null);
		putWithDefault(15, 0, false, null);
		putWithDefault(16, 0, false, null);
		putWithDefault(17, 0, false, null);
		putWithDefault(18, 0, false, null);
		putWithDefault(19, 0, false, null);
		putWithDefault(20, 0, false, null);
		putWithDefault(21, 0, false, null);
		putWithDefault(22, 0, false, null);
		putWithDefault(23, 0, false, null);
		putWithDefault(24, 0, false, null);
		putWithDefault(25, 0, false, null);
		putWithDefault(26, 0, false, null);
		putWithDefault(27, 0, false, null);
		putWithDefault(28, 0, false, null);
		putWithDefault(29, 0, false, null);
		putWithDefault(30, 0, false, null);
		putWithDefault(31, 0, false, null);
		putWithDefault(32, 0, false, null);
		putWithDefault(33, 0, false, null);
		putWithDefault(34, 0, false, null);
		putWithDefault(35, 0, false, null);
		putWithDefault(36, 0, false, null);
		putWithDefault(37, 0, false, null);
		putWithDefault(38, 0, false, null);
		putWithDefault(39, 0, false, null);
		putWithDefault(40, 0, false, null);
		putWithDefault(41, 0, false, null);
		putWithDefault(42, 0, false, null);
		putWithDefault(43, 0, false, null);
		putWithDefault(44, 0, false, null);
		putWithDefault(45, 0, false, null);
		putWithDefault(46, 0, false, null);
		putWithDefault(47, 0, false, null);
		putWithDefault(48, 0, false, null);
		putWithDefault(49, 0, false, null);
		putWithDefault(50, 0, false, null);
		putWithDefault(51, 0, false, null);
		putWithDefault(52, 0, false, null);
		putWithDefault(53, 0, false, null);
		putWithDefault(54, 0, false, null);
		putWithDefault(55, 0, false, null);
		putWithDefault(56, 0, false, null);
		putWithDefault(57, 0, false, null);
		putWithDefault(58, 0, false, null);
		putWithDefault(59, 0, false, null);
		putWithDefault(60, 0, false, null);
		putWithDefault(61, 0, false, null);
		putWithDefault(62, 0, false, null);
		putWithDefault(63, 0, false, null);
		putWithDefault(64, 0, false, null);
		putWithDefault(65, 0, false, null);
		putWithDefault(66, 0, false, null);
		putWithDefault(67, 0, false, null);
		putWithDefault(68, 0, false, null);
		putWithDefault(69, 0, false, null);
		putWithDefault(70, 0, false, null);
		putWithDefault(71, 0, false, null);
		putWithDefault(72, 0, false, null);
		putWithDefault(73, 0, false, null);
		putWithDefault(74, 0, false, null);
		putWithDefault(75, 0, false, null);
		putWithDefault(76, 0, false, null);
		putWithDefault(77, 0, false, null);
		putWithDefault(78, 0, false, null);
		putWithDefault(79, 0, false, null);
		putWithDefault(80, 0, false, null);
		putWithDefault(81, 0, false, null);
		putWithDefault(82, 0, false, null);
		putWithDefault(83, 0, false, null);
		putWithDefault(84, 0, false, null);
		putWithDefault(85, 0, false, null);
		putWithDefault(86, 0, false, null);
		putWithDefault(87, 0, false, null);
		putWithDefault(88, 0, false, null);
		putWithDefault(89, 0, false, null);
		putWithDefault(90, 0, false, null);
		putWithDefault(91, 0, false, null);
		putWithDefault(92, 0, false, null);
		putWithDefault(93, 0, false, null);
		putWithDefault(94, 0, false, null);
		putWithDefault(95, 0, false, null);
		putWithDefault(96, 0, false, null);
		putWithDefault(97, 0, false, null);
		putWithDefault(98, 0, false, null);
		putWithDefault(99, 0, false, null);
		putWithDefault(100, 0, false, null);
		putWithDefault(101, 0, false, null);
		putWithDefault(102, 0, false, null);
		putWithDefault(103, 0, false, null);
		putWithDefault(104, 0, false, null);
		putWithDefault(105, 0, false, null);
		putWithDefault(106, 0, false, null);
		putWithDefault(107, 0, false, null);
		putWithDefault(108, 0, false, null);
		putWithDefault(109, 0, false, null);
		putWithDefault(110, 0, false, null);
		putWithDefault(111, 0, false, null);
		putWithDefault(112, 0, false, null);
		putWithDefault(113, 0, false, null);
		putWithDefault(114, 0, false, null);
		putWithDefault(115, 0, false, null);
		putWithDefault(116, 0, false, null);
		putWithDefault(117, 0, false, null);
		putWithDefault(118, 0, false, null);
		putWithDefault(119, 0, false, null);
		putWithDefault(120, 0, false, null);
		putWithDefault(121, 0, false, null);
		putWithDefault(122, 0, false, null);
		putWithDefault(123, 0, false, null);
		putWithDefault(124, 0, false, null);
		putWithDefault(125, 0, false, null);
		putWithDefault(126, 0, false, null);
		putWithDefault(127, 0, false, null);
		putWithDefault(128, 0, false, null);
		putWithDefault(129, 0, false, null);
		putWithDefault(130, 0, false, null);
		putWithDefault(131, 0, false, null);
		putWithDefault(132, 0, false, null);
		putWithDefault(133, 0, false, null);
		putWithDefault(134, 0, false, null);
		putWithDefault(135, 0, false, null);
		putWithDefault(136, 0, false, null);
		putWithDefault(137, 0, false, null);
		putWithDefault(138, 0, false, null);
		putWithDefault(139, 0, false, null);
		putWithDefault(140, 0, false, null);
		putWithDefault(141, 0, false, null);
		// Last registered id. mergeFrom stops at the same id, so the two lists stay in step.
		putWithDefault(142, 0, false, null);
	}

	/**
	 * Reads a numeric field by id and returns defaultValue when the field holds null. The field is
	 * cast to Long, so using an id that holds a map or list (such as 30, 33, 34, 114, 115 or 121)
	 * throws ClassCastException instead of returning the default.
	 */
	public long getLongOrDefault(int id, long defaultValue) {
		// The cast is checked only here at runtime. A field holding a non-Long value fails on this
		// line, not later.
		Long value = (Long) getField(id);
		// Unboxing happens only on the non-null branch, so an absent value never causes a
		// NullPointerException. For example, with a stored value of 5 and a default of 0, the
		// result is 5; with nothing stored, the result is 0.
		return value != null ? value : defaultValue;
	}

	/**
	 * Returns field 30 as a read-only map, or null when the field is unset. Callers must handle
	 * null, because an unset field is not reported as an empty map.
	 */
	public Map<String, Long> getLongMap() {
		Map map = (Map) getField(30);
		// The unmodifiable wrapper is a view over the stored map. Later changes to the record's
		// map, for example from mergeFrom, show through it, and callers cannot write through it.
		// The generic cast is unchecked, so a wrong key or value type surfaces only when an entry
		// is used.
		return map != null ? (Map<String, Long>) Collections.unmodifiableMap(map) : null;
	}

	/**
	 * Returns field 33 as a read-only list view, or null when unset. The element type is not
	 * checked by the cast and is only enforced when an element is read as SingleFieldMergeable.
	 */
	public List<SingleFieldMergeable> getItems() {
		List list = (List) getField(33);
		return list != null ? (List<SingleFieldMergeable>) Collections.unmodifiableList(list) : null;
	}

	/**
	 * Same contract as getItems, but for field 34. The two lists are stored and merged
	 * independently.
	 */
	public List<SingleFieldMergeable> getSecondaryItems() {
		List list = (List) getField(34);
		return list != null ? (List<SingleFieldMergeable>) Collections.unmodifiableList(list) : null;
	}

	/**
	 * Returns field 115 as a read-only list view, or null when unset. The elements are assumed to
	 * be String without checking.
	 */
	public List<String> getNames() {
		List list = (List) getField(115);
		return list != null ? (List<String>) Collections.unmodifiableList(list) : null;
	}

	/**
	 * Returns field 121 as a read-only list view, or null when unset. The elements are assumed to
	 * be Long without checking, so a mismatch fails only when an element is read.
	 */
	public List<Long> getNumbers() {
		List list = (List) getField(121);
		return list != null ? (List<Long>) Collections.unmodifiableList(list) : null;
	}

	/**
	 * Returns field 114 as a read-only map view, or null when unset. The values are assumed to be
	 * ClassInfo without checking, and it is mergeFrom that combines this map entry by entry.
	 */
	public Map<String, ClassInfo> getValueMap() {
		Map map = (Map) getField(114);
		return map != null ? (Map<String, ClassInfo>) Collections.unmodifiableMap(map) : null;
	}

	/**
	 * Fixed identifier returned for every instance of this record, regardless of its field
	 * contents.
	 */
	@Override
	public int getTypeId() {
		return 753594659;
	}

	/**
	 * Passes the id through with the fixed arguments 1 and 0L. All of the behavior is in
	 * incrementLong.
	 */
	public void clearLong(int id) {
		incrementLong(id, 1, 0L);
	}

	/**
	 * Merges other into this record field by field, mutates this record, and returns it. Every
	 * field is handled with the helper that matches its stored type: addLongs for numbers,
	 * sumLongMaps for field 30, concatLists for the list fields, mergeMessages for field 60, and
	 * mergeMessageMaps for field 114.
	 */
	@Override
	public BinaryMessage mergeFrom(BinaryMessage other) {
		// Only another ProfileRecord can be merged. Any other BinaryMessage throws
		// ClassCastException here, and a null other throws NullPointerException on the first
		// getField call.
		ProfileRecord otherProfile = (ProfileRecord) other;
		// field 0: with dynamic type long
		Long merged0 = addLongs((Long) otherProfile.getField(0), (Long) getField(0));
		// A field is written only when the helper returns a non-null result. A null result leaves
		// the current value untouched, so fields that the helper leaves unset stay unset instead
		// of being overwritten with null.
		if (merged0 != null) {
			putObject(0, 1, merged0);
		}
		// field 1: with dynamic type long
		Long merged1 = addLongs((Long) otherProfile.getField(1), (Long) getField(1));
		if (merged1 != null) {
			putObject(1, 1, merged1);
		}
		// field 2: with dynamic type long
		Long merged2 = addLongs((Long) otherProfile.getField(2), (Long) getField(2));
		if (merged2 != null) {
			putObject(2, 1, merged2);
		}
		// field 3: with dynamic type long
		Long merged3 = addLongs((Long) otherProfile.getField(3), (Long) getField(3));
		if (merged3 != null) {
			putObject(3, 1, merged3);
		}
		// field 4: with dynamic type long
		Long merged4 = addLongs((Long) otherProfile.getField(4), (Long) getField(4));
		if (merged4 != null) {
			putObject(4, 1, merged4);
		}
		// field 5: with dynamic type long
		Long merged5 = addLongs((Long) otherProfile.getField(5), (Long) getField(5));
		if (merged5 != null) {
			putObject(5, 1, merged5);
		}
		// field 6: with dynamic type long
		Long merged6 = addLongs((Long) otherProfile.getField(6), (Long) getField(6));
		if (merged6 != null) {
			putObject(6, 1, merged6);
		}
		// field 7: with dynamic type long
		Long merged7 = addLongs((Long) otherProfile.getField(7), (Long) getField(7));
		if (merged7 != null) {
			putObject(7, 1, merged7);
		}
		// field 8: with dynamic type long
		Long merged8 = addLongs((Long) otherProfile.getField(8), (Long) getField(8));
		if (merged8 != null) {
			putObject(8, 1, merged8);
		}
		// field 9: with dynamic type long
		Long merged9 = addLongs((Long) otherProfile.getField(9), (Long) getField(9));
		if (merged9 != null) {
			putObject(9, 1, merged9);
		}
		// field 10: with dynamic type long
		Long merged10 = addLongs((Long) otherProfile.getField(10), (Long) getField(10));
		if (merged10 != null) {
			putObject(10, 1, merged10);
		}
		// field 11: with dynamic type long
		Long merged11 = addLongs((Long) otherProfile.getField(11), (Long) getField(11));
		if (merged11 != null) {
			putObject(11, 1, merged11);
		}
		// field 12: with dynamic type long
		Long merged12 = addLongs((Long) otherProfile.getField(12), (Long) getField(12));
		if (merged12 != null) {
			putObject(12, 1, merged12);
		}
		// field 13: with dynamic type long
		Long merged13 = addLongs((Long) otherProfile.getField(13), (Long) getField(13));
		if (merged13 != null) {
			putObject(13, 1, merged13);
		}
		// field 14: with dynamic type long
		Long merged14 = addLongs((Long) otherProfile.getField(14), (Long) getField(14));
		if (merged14 != null) {
			putObject(14, 1, merged14);
		}
		// field 15: with dynamic type long
		Long merged15 = addLongs((Long) otherProfile.getField(15), (Long) getField(15));
		if (merged15 != null) {
			putObject(15, 1, merged15);
		}
		// field 16: with dynamic type long
		Long merged16 = addLongs((Long) otherProfile.getField(16), (Long) getField(16));
		if (merged16 != null) {
			putObject(16, 1, merged16);
		}
		// field 17: with dynamic type long
		Long merged17 = addLongs((Long) otherProfile.getField(17), (Long) getField(17));
		if (merged17 != null) {
			putObject(17, 1, merged17);
		}
		// field 18: with dynamic type long
		Long merged18 = addLongs((Long) otherProfile.getField(18), (Long) getField(18));
		if (merged18 != null) {
			putObject(18, 1, merged18);
		}
		// field 19: with dynamic type long
		Long merged19 = addLongs((Long) otherProfile.getField(19), (Long) getField(19));
		if (merged19 != null) {
			putObject(19, 1, merged19);
		}
		// field 20: with dynamic type long
		Long merged20 = addLongs((Long) otherProfile.getField(20), (Long) getField(20));
		if (merged20 != null) {
			putObject(20, 1, merged20);
		}
		// field 21: with dynamic type long
		Long merged21 = addLongs((Long) otherProfile.getField(21), (Long) getField(21));
		if (merged21 != null) {
			putObject(21, 1, merged21);
		}
		// field 22: with dynamic type long
		Long merged22 = addLongs((Long) otherProfile.getField(22), (Long) getField(22));
		if (merged22 != null) {
			putObject(22, 1, merged22);
		}
		// field 23: with dynamic type long
		Long merged23 = addLongs((Long) otherProfile.getField(23), (Long) getField(23));
		if (merged23 != null) {
			putObject(23, 1, merged23);
		}
		// field 24: with dynamic type long
		Long merged24 = addLongs((Long) otherProfile.getField(24), (Long) getField(24));
		if (merged24 != null) {
			putObject(24, 1, merged24);
		}
		// field 25: with dynamic type long
		Long merged25 = addLongs((Long) otherProfile.getField(25), (Long) getField(25));
		if (merged25 != null) {
			putObject(25, 1, merged25);
		}
		// field 26: with dynamic type long
		Long merged26 = addLongs((Long) otherProfile.getField(26), (Long) getField(26));
		if (merged26 != null) {
			putObject(26, 1, merged26);
		}
		// field 27: with dynamic type long
		Long merged27 = addLongs((Long) otherProfile.getField(27), (Long) getField(27));
		if (merged27 != null) {
			putObject(27, 1, merged27);
		}
		// field 28: with dynamic type long
		Long merged28 = addLongs((Long) otherProfile.getField(28), (Long) getField(28));
		if (merged28 != null) {
			putObject(28, 1, merged28);
		}
		// field 29: with dynamic type long
		Long merged29 = addLongs((Long) otherProfile.getField(29), (Long) getField(29));
		if (merged29 != null) {
			putObject(29, 1, merged29);
		}
		// field 30: with dynamic type map[string]long
		Map<String, Long> merged30 = sumLongMaps((Map<String, Long>) otherProfile.getField(30), (Map<String, Long>) getField(30));
		// Field 30 is a map from string to long, so it goes through sumLongMaps instead of
		// addLongs. Casting it to Long would throw.
		if (merged30 != null) {
			putObject(30, 1, merged30);
		}
		// field 31: with dynamic type long
		Long merged31 = addLongs((Long) otherProfile.getField(31), (Long) getField(31));
		if (merged31 != null) {
			putObject(31, 1, merged31);
		}
		// field 32: with dynamic type long
		Long merged32 = addLongs((Long) otherProfile.getField(32), (Long) getField(32));
		if (merged32 != null) {
			putObject(32, 1, merged32);
		}
		// field 33: with dynamic type array with dynamic type object
		List merged33 = concatLists((List) otherProfile.getField(33), (List) getField(33));
		// The list fields (33, 34, 115 and 121) all use concatLists, with other's value passed
		// first and this record's value second. Keep that argument order the same across fields so
		// their merged order stays consistent.
		if (merged33 != null) {
			putObject(33, 1, merged33);
		}
		// field 34: with dynamic type array with dynamic type object
		List merged34 = concatLists((List) otherProfile.getField(34), (List) getField(34));
		if (merged34 != null) {
			putObject(34, 1, merged34);
		}
		// field 35: with dynamic type long
		Long merged35 = addLongs((Long) otherProfile.getField(35), (Long) getField(35));
		if (merged35 != null) {
			putObject(35, 1, merged35);
		}
		// field 36: with dynamic type long
		Long merged36 = addLongs((Long) otherProfile.getField(36), (Long) getField(36));
		if (merged36 != null) {
			putObject(36, 1, merged36);
		}
		// field 37: with dynamic type long
		Long merged37 = addLongs((Long) otherProfile.getField(37), (Long) getField(37));
		if (merged37 != null) {
			putObject(37, 1, merged37);
		}
		// field 38: with dynamic type long
		Long merged38 = addLongs((Long) otherProfile.getField(38), (Long) getField(38));
		if (merged38 != null) {
			putObject(38, 1, merged38);
		}
		// field 39: with dynamic type long
		Long merged39 = addLongs((Long) otherProfile.getField(39), (Long) getField(39));
		if (merged39 != null) {
			putObject(39, 1, merged39);
		}
		// field 40: with dynamic type long
		Long merged40 = addLongs((Long) otherProfile.getField(40), (Long) getField(40));
		if (merged40 != null) {
			putObject(40, 1, merged40);
		}
		// field 41: with dynamic type long
		Long merged41 = addLongs((Long) otherProfile.getField(41), (Long) getField(41));
		if (merged41 != null) {
			putObject(41, 1, merged41);
		}
		// field 42: with dynamic type long
		Long merged42 = addLongs((Long) otherProfile.getField(42), (Long) getField(42));
		if (merged42 != null) {
			putObject(42, 1, merged42);
		}
		// field 43: with dynamic type long
		Long merged43 = addLongs((Long) otherProfile.getField(43), (Long) getField(43));
		if (merged43 != null) {
			putObject(43, 1, merged43);
		}
		// field 44: with dynamic type long
		Long merged44 = addLongs((Long) otherProfile.getField(44), (Long) getField(44));
		if (merged44 != null) {
			putObject(44, 1, merged44);
		}
		// field 45: with dynamic type long
		Long merged45 = addLongs((Long) otherProfile.getField(45), (Long) getField(45));
		if (merged45 != null) {
			putObject(45, 1, merged45);
		}
		// field 46: with dynamic type long
		Long merged46 = addLongs((Long) otherProfile.getField(46), (Long) getField(46));
		if (merged46 != null) {
			putObject(46, 1, merged46);
		}
		// field 47: with dynamic type long
		Long merged47 = addLongs((Long) otherProfile.getField(47), (Long) getField(47));
		if (merged47 != null) {
			putObject(47, 1, merged47);
		}
		// field 48: with dynamic type long
		Long merged48 = addLongs((Long) otherProfile.getField(48), (Long) getField(48));
		if (merged48 != null) {
			putObject(48, 1, merged48);
		}
		// field 49: with dynamic type long
		Long merged49 = addLongs((Long) otherProfile.getField(49), (Long) getField(49));
		if (merged49 != null) {
			putObject(49, 1, merged49);
		}
		// field 50: with dynamic type long
		Long merged50 = addLongs((Long) otherProfile.getField(50), (Long) getField(50));
		if (merged50 != null) {
			putObject(50, 1, merged50);
		}
		// field 51: with dynamic type long
		Long merged51 = addLongs((Long) otherProfile.getField(51), (Long) getField(51));
		if (merged51 != null) {
			putObject(51, 1, merged51);
		}
		// field 52: with dynamic type long
		Long merged52 = addLongs((Long) otherProfile.getField(52), (Long) getField(52));
		if (merged52 != null) {
			putObject(52, 1, merged52);
		}
		// field 53: with dynamic type long
		Long merged53 = addLongs((Long) otherProfile.getField(53), (Long) getField(53));
		if (merged53 != null) {
			putObject(53, 1, merged53);
		}
		// field 54: with dynamic type long
		Long merged54 = addLongs((Long) otherProfile.getField(54), (Long) getField(54));
		if (merged54 != null) {
			putObject(54, 1, merged54);
		}
		// field 55: with dynamic type long
		Long merged55 = addLongs((Long) otherProfile.getField(55), (Long) getField(55));
		if (merged55 != null) {
			putObject(55, 1, merged55);
		}
		// field 56: with dynamic type long
		Long merged56 = addLongs((Long) otherProfile.getField(56), (Long) getField(56));
		if (merged56 != null) {
			putObject(56, 1, merged56);
		}
		// field 57: with dynamic type long
		Long merged57 = addLongs((Long) otherProfile.getField(57), (Long) getField(57));
		if (merged57 != null) {
			putObject(57, 1, merged57);
		}
		// field 58: with dynamic type long
		Long merged58 = addLongs((Long) otherProfile.getField(58), (Long) getField(58));
		if (merged58 != null) {
			putObject(58, 1, merged58);
		}
		// field 59: with dynamic type long
		Long merged59 = addLongs((Long) otherProfile.getField(59), (Long) getField(59));
		if (merged59 != null) {
			putObject(59, 1, merged59);
		}
		// field 60: with dynamic type object
		FieldMessage merged60 = (FieldMessage) mergeMessages((BinaryMessage) otherProfile.getField(60), (BinaryMessage) getField(60));
		// Field 60 is the only nested message field. The merged result is cast to FieldMessage, so
		// mergeMessages must return that type for this field, or the cast throws.
		if (merged60 != null) {
			putObject(60, 1, merged60);
		}
		// field 61: with dynamic type long
		Long merged61 = addLongs((Long) otherProfile.getField(61), (Long) getField(61));
		if (merged61 != null) {
			putObject(61, 1, merged61);
		}
		// field 62: with dynamic type long
		Long merged62 = addLongs((Long) otherProfile.getField(62), (Long) getField(62));
		if (merged62 != null) {
			putObject(62, 1, merged62);
		}
		// field 63: with dynamic type long
		Long merged63 = addLongs((Long) otherProfile.getField(63), (Long) getField(63));
		if (merged63 != null) {
			putObject(63, 1, merged63);
		}
		// field 64: with dynamic type long
		Long merged64 = addLongs((Long) otherProfile.getField(64), (Long) getField(64));
		if (merged64 != null) {
			putObject(64, 1, merged64);
		}
		// field 65: with dynamic type long
		Long merged65 = addLongs((Long) otherProfile.getField(65), (Long) getField(65));
		if (merged65 != null) {
			putObject(65, 1, merged65);
		}
		// field 66: with dynamic type long
		Long merged66 = addLongs((Long) otherProfile.getField(66), (Long) getField(66));
		if (merged66 != null) {
			putObject(66, 1, merged66);
		}
		// field 67: with dynamic type long
		Long merged67 = addLongs((Long) otherProfile.getField(67), (Long) getField(67));
		if (merged67 != null) {
			putObject(67, 1, merged67);
		}
		// field 68: with dynamic type long
		Long merged68 = addLongs((Long) otherProfile.getField(68), (Long) getField(68));
		if (merged68 != null) {
			putObject(68, 1, merged68);
		}
		// field 69: with dynamic type long
		Long merged69 = addLongs((Long) otherProfile.getField(69), (Long) getField(69));
		if (merged69 != null) {
			putObject(69, 1, merged69);
		}
		// field 70: with dynamic type long
		Long merged70 = addLongs((Long) otherProfile.getField(70), (Long) getField(70));
		if (merged70 != null) {
			putObject(70, 1, merged70);
		}
		// field 71: with dynamic type long
		Long merged71 = addLongs((Long) otherProfile.getField(71), (Long) getField(71));
		if (merged71 != null) {
			putObject(71, 1, merged71);
		}
		// field 72: with dynamic type long
		Long merged72 = addLongs((Long) otherProfile.getField(72), (Long) getField(72));
		if (merged72 != null) {
			putObject(72, 1, merged72);
		}
		// field 73: with dynamic type long
		Long merged73 = addLongs((Long) otherProfile.getField(73), (Long) getField(73));
		if (merged73 != null) {
			putObject(73, 1, merged73);
		}
		// field 74: with dynamic type long
		Long merged74 = addLongs((Long) otherProfile.getField(74), (Long) getField(74));
		if (merged74 != null) {
			putObject(74, 1, merged74);
		}
		// field 75: with dynamic type long
		Long merged75 = addLongs((Long) otherProfile.getField(75), (Long) getField(75));
		if (merged75 != null) {
			putObject(75, 1, merged75);
		}
		// field 76: with dynamic type long
		Long merged76 = addLongs((Long) otherProfile.getField(76), (Long) getField(76));
		if (merged76 != null) {
			putObject(76, 1, merged76);
		}
		// field 77: with dynamic type long
		Long merged77 = addLongs((Long) otherProfile.getField(77), (Long) getField(77));
		if (merged77 != null) {
			putObject(77, 1, merged77);
		}
		// field 78: with dynamic type long
		Long merged78 = addLongs((Long) otherProfile.getField(78), (Long) getField(78));
		if (merged78 != null) {
			putObject(78, 1, merged78);
		}
		// field 79: with dynamic type long
		Long merged79 = addLongs((Long) otherProfile.getField(79), (Long) getField(79));
		if (merged79 != null) {
			putObject(79, 1, merged79);
		}
		// field 80: with dynamic type long
		Long merged80 = addLongs((Long) otherProfile.getField(80), (Long) getField(80));
		if (merged80 != null) {
			putObject(80, 1, merged80);
		}
		// field 81: with dynamic type long
		Long merged81 = addLongs((Long) otherProfile.getField(81), (Long) getField(81));
		if (merged81 != null) {
			putObject(81, 1, merged81);
		}
		// field 82: with dynamic type long
		Long merged82 = addLongs((Long) otherProfile.getField(82), (Long) getField(82));
		if (merged82 != null) {
			putObject(82, 1, merged82);
		}
		// field 83: with dynamic type long
		Long merged83 = addLongs((Long) otherProfile.getField(83), (Long) getField(83));
		if (merged83 != null) {
			putObject(83, 1, merged83);
		}
		// field 84: with dynamic type long
		Long merged84 = addLongs((Long) otherProfile.getField(84), (Long) getField(84));
		if (merged84 != null) {
			putObject(84, 1, merged84);
		}
		// field 85: with dynamic type long
		Long merged85 = addLongs((Long) otherProfile.getField(85), (Long) getField(85));
		if (merged85 != null) {
			putObject(85, 1, merged85);
		}
		// field 86: with dynamic type long
		Long merged86 = addLongs((Long) otherProfile.getField(86), (Long) getField(86));
		if (merged86 != null) {
			putObject(86, 1, merged86);
		}
		// field 87: with dynamic type long
		Long merged87 = addLongs((Long) otherProfile.getField(87), (Long) getField(87));
		if (merged87 != null) {
			putObject(87, 1, merged87);
		}
		// field 88: with dynamic type long
		Long merged88 = addLongs((Long) otherProfile.getField(88), (Long) getField(88));
		if (merged88 != null) {
			putObject(88, 1, merged88);
		}
		// field 89: with dynamic type long
		Long merged89 = addLongs((Long) otherProfile.getField(89), (Long) getField(89));
		if (merged89 != null) {
			putObject(89, 1, merged89);
		}
		// field 90: with dynamic type long
		Long merged90 = addLongs((Long) otherProfile.getField(90), (Long) getField(90));
		if (merged90 != null) {
			putObject(90, 1, merged90);
		}
		// field 91: with dynamic type long
		Long merged91 = addLongs((Long) otherProfile.getField(91), (Long) getField(91));
		if (merged91 != null) {
			putObject(91, 1, merged91);
		}
		// field 92: with dynamic type long
		Long merged92 = addLongs((Long) otherProfile.getField(92), (Long) getField(92));
		if (merged92 != null) {
			putObject(92, 1, merged92);
		}
		// field 93: with dynamic type long
		Long merged93 = addLongs((Long) otherProfile.getField(93), (Long) getField(93));
		if (merged93 != null) {
			putObject(93, 1, merged93);
		}
		// field 94: with dynamic type long
		Long merged94 = addLongs((Long) otherProfile.getField(94), (Long) getField(94));
		if (merged94 != null) {
			putObject(94, 1, merged94);
		}
		// field 95: with dynamic type long
		Long merged95 = addLongs((Long) otherProfile.getField(95), (Long) getField(95));
		if (merged95 != null) {
			putObject(95, 1, merged95);
		}
		// field 96: with dynamic type long
		Long merged96 = addLongs((Long) otherProfile.getField(96), (Long) getField(96));
		if (merged96 != null) {
			putObject(96, 1, merged96);
		}
		// field 97: with dynamic type long
		Long merged97 = addLongs((Long) otherProfile.getField(97), (Long) getField(97));
		if (merged97 != null) {
			putObject(97, 1, merged97);
		}
		// field 98: with dynamic type long
		Long merged98 = addLongs((Long) otherProfile.getField(98), (Long) getField(98));
		if (merged98 != null) {
			putObject(98, 1, merged98);
		}
		// field 99: with dynamic type long
		Long merged99 = addLongs((Long) otherProfile.getField(99), (Long) getField(99));
		if (merged99 != null) {
			putObject(99, 1, merged99);
		}
		// field 100: with dynamic type long
		Long merged100 = addLongs((Long) otherProfile.getField(100), (Long) getField(100));
		if (merged100 != null) {
			putObject(100, 1, merged100);
		}
		// field 101: with dynamic type long
		Long merged101 = addLongs((Long) otherProfile.getField(101), (Long) getField(101));
		if (merged101 != null) {
			putObject(101, 1, merged101);
		}
		// field 102: with dynamic type long
		Long merged102 = addLongs((Long) otherProfile.getField(102), (Long) getField(102));
		if (merged102 != null) {
			putObject(102, 1, merged102);
		}
		// field 103: with dynamic type long
		Long merged103 = addLongs((Long) otherProfile.getField(103), (Long) getField(103));
		if (merged103 != null) {
			putObject(103, 1, merged103);
		}
		// field 104: with dynamic type long
		Long merged104 = addLongs((Long) otherProfile.getField(104), (Long) getField(104));
		if (merged104 != null) {
			putObject(104, 1, merged104);
		}
		// field 105: with dynamic type long
		Long merged105 = addLongs((Long) otherProfile.getField(105), (Long) getField(105));
		if (merged105 != null) {
			putObject(105, 1, merged105);
		}
		// field 106: with dynamic type long
		Long merged106 = addLongs((Long) otherProfile.getField(106), (Long) getField(106));
		if (merged106 != null) {
			putObject(106, 1, merged106);
		}
		// field 107: with dynamic type long
		Long merged107 = addLongs((Long) otherProfile.getField(107), (Long) getField(107));
		if (merged107 != null) {
			putObject(107, 1, merged107);
		}
		// field 108: with dynamic type long
		Long merged108 = addLongs((Long) otherProfile.getField(108), (Long) getField(108));
		if (merged108 != null) {
			putObject(108, 1, merged108);
		}
		// field 109: with dynamic type long
		Long merged109 = addLongs((Long) otherProfile.getField(109), (Long) getField(109));
		if (merged109 != null) {
			putObject(109, 1, merged109);
		}
		// field 110: with dynamic type long
		Long merged110 = addLongs((Long) otherProfile.getField(110), (Long) getField(110));
		if (merged110 != null) {
			putObject(110, 1, merged110);
		}
		// field 111: with dynamic type long
		Long merged111 = addLongs((Long) otherProfile.getField(111), (Long) getField(111));
		if (merged111 != null) {
			putObject(111, 1, merged111);
		}
		// field 112: with dynamic type long
		Long merged112 = addLongs((Long) otherProfile.getField(112), (Long) getField(112));
		if (merged112 != null) {
			putObject(112, 1, merged112);
		}
		// field 113: with dynamic type long
		Long merged113 = addLongs((Long) otherProfile.getField(113), (Long) getField(113));
		if (merged113 != null) {
			putObject(113, 1, merged113);
		}
		// field 114: with dynamic type map[string]object
		Map merged114 = mergeMessageMaps((Map) otherProfile.getField(114), (Map) getField(114));
		// Field 114 holds a map of messages and goes through mergeMessageMaps, not sumLongMaps.
		// Its values are not numbers.
		if (merged114 != null) {
			putObject(114, 1, merged114);
		}
		// field 115: with dynamic type array with dynamic type string
		List merged115 = concatLists((List) otherProfile.getField(115), (List) getField(115));
		if (merged115 != null) {
			putObject(115, 1, merged115);
		}
		// field 116: with dynamic type long
		Long merged116 = addLongs((Long) otherProfile.getField(116), (Long) getField(116));
		if (merged116 != null) {
			putObject(116, 1, merged116);
		}
		// field 117: with dynamic type long
		Long merged117 = addLongs((Long) otherProfile.getField(117), (Long) getField(117));
		if (merged117 != null) {
			putObject(117, 1, merged117);
		}
		// field 118: with dynamic type long
		Long merged118 = addLongs((Long) otherProfile.getField(118), (Long) getField(118));
		if (merged118 != null) {
			putObject(118, 1, merged118);
		}
		// field 119: with dynamic type long
		Long merged119 = addLongs((Long) otherProfile.getField(119), (Long) getField(119));
		if (merged119 != null) {
			putObject(119, 1, merged119);
		}
		// field 120: with dynamic type long
		Long merged120 = addLongs((Long) otherProfile.getField(120), (Long) getField(120));
		if (merged120 != null) {
			putObject(120, 1, merged120);
		}
		// field 121: with dynamic type array with dynamic type long
		List merged121 = concatLists((List) otherProfile.getField(121), (List) getField(121));
		// Field 121 is a list of longs. It is joined by concatLists rather than summed, unlike the
		// scalar long fields around it.
		if (merged121 != null) {
			putObject(121, 1, merged121);
		}
		// field 122: with dynamic type long
		Long merged122 = addLongs((Long) otherProfile.getField(122), (Long) getField(122));
		if (merged122 != null) {
			putObject(122, 1, merged122);
		}
		// field 123: with dynamic type long
		Long merged123 = addLongs((Long) otherProfile.getField(123), (Long) getField(123));
		if (merged123 != null) {
			putObject(123, 1, merged123);
		}
		// field 124: with dynamic type long
		Long merged124 = addLongs((Long) otherProfile.getField(124), (Long) getField(124));
		if (merged124 != null) {
			putObject(124, 1, merged124);
		}
		// field 125: with dynamic type long
		Long merged125 = addLongs((Long) otherProfile.getField(125), (Long) getField(125));
		if (merged125 != null) {
			putObject(125, 1, merged125);
		}
		// field 126: with dynamic type long
		Long merged126 = addLongs((Long) otherProfile.getField(126), (Long) getField(126));
		if (merged126 != null) {
			putObject(126, 1, merged126);
		}
		// field 127: with dynamic type long
		Long merged127 = addLongs((Long) otherProfile.getField(127), (Long) getField(127));
		if (merged127 != null) {
			putObject(127, 1, merged127);
		}
		// field 128: with dynamic type long
		Long merged128 = addLongs((Long) otherProfile.getField(128), (Long) getField(128));
		if (merged128 != null) {
			putObject(128, 1, merged128);
		}
		// field 129: with dynamic type long
		Long merged129 = addLongs((Long) otherProfile.getField(129), (Long) getField(129));
		if (merged129 != null) {
			putObject(129, 1, merged129);
		}
		// field 130: with dynamic type long
		Long merged130 = addLongs((Long) otherProfile.getField(130), (Long) getField(130));
		if (merged130 != null) {
			putObject(130, 1, merged130);
		}
		// field 131: with dynamic type long
		Long merged131 = addLongs((Long) otherProfile.getField(131), (Long) getField(131));
		if (merged131 != null) {
			putObject(131, 1, merged131);
		}
		// field 132: with dynamic type long
		Long merged132 = addLongs((Long) otherProfile.getField(132), (Long) getField(132));
		if (merged132 != null) {
			putObject(132, 1, merged132);
		}
		// field 133: with dynamic type long
		Long merged133 = addLongs((Long) otherProfile.getField(133), (Long) getField(133));
		if (merged133 != null) {
			putObject(133, 1, merged133);
		}
		// field 134: with dynamic type long
		Long merged134 = addLongs((Long) otherProfile.getField(134), (Long) getField(134));
		if (merged134 != null) {
			putObject(134, 1, merged134);
		}
		// field 135: with dynamic type long
		Long merged135 = addLongs((Long) otherProfile.getField(135), (Long) getField(135));
		if (merged135 != null) {
			putObject(135, 1, merged135);
		}
		// field 136: with dynamic type long
		Long merged136 = addLongs((Long) otherProfile.getField(136), (Long) getField(136));
		if (merged136 != null) {
			putObject(136, 1, merged136);
		}
		// field 137: with dynamic type long
		Long merged137 = addLongs((Long) otherProfile.getField(137), (Long) getField(137));
		if (merged137 != null) {
			putObject(137, 1, merged137);
		}
		// field 138: with dynamic type long
		Long merged138 = addLongs((Long) otherProfile.getField(138), (Long) getField(138));
		if (merged138 != null) {
			putObject(138, 1, merged138);
		}
		// field 139: with dynamic type long
		Long merged139 = addLongs((Long) otherProfile.getField(139), (Long) getField(139));
		if (merged139 != null) {
			putObject(139, 1, merged139);
		}
		// field 140: with dynamic type long
		Long merged140 = addLongs((Long) otherProfile.getField(140), (Long) getField(140));
		if (merged140 != null) {
			putObject(140, 1, merged140);
		}
		// field 141: with dynamic type long
		Long merged141 = addLongs((Long) otherProfile.getField(141), (Long) getField(141));
		if (merged141 != null) {
			putObject(141, 1, merged141);
		}
		// field 142: with dynamic type long
		Long merged142 = addLongs((Long) otherProfile.getField(142), (Long) getField(142));
		if (merged142 != null) {
			putObject(142, 1, merged142);
		}
		// Returns this same instance, not a new record, so the caller's reference now reflects the
		// merged values.
		return this;
	}
}
