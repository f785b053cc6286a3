/*
 * Defines a message of 55 indexed slots, numbered 0 to 54, each holding one typed value: a
 * Boolean, String, Long or one of several other value types. The constructor registers every slot
 * through putWithDefault. copyInto writes this message's non-null slots into another instance.
 * putString stores a string with a marker that depends on the slot, and mergeFrom folds another
 * instance's slots into this one. Each slot has a fixed value type, and the casts in copyInto and
 * mergeFrom depend on it: a value of another type in a slot makes those methods throw
 * ClassCastException.
 */
package unnamed;

import com.opera.android.analytics.AggroMediaPlayerLayout;

/**
 * Storage, the slot accessors getField and putObject, and the static merge helpers all come from
 * BinaryMessage; this class only fixes the slot count and each slot's type.
 */
public class FieldSetD extends BinaryMessage {
    /**
     * Passes two fixed values to the BinaryMessage constructor, then registers slots 0 through 54
     * in ascending order, each with a second argument of 0 and a null last argument.
     */
    public FieldSetD() {
        super(938, 1);
        // Only the third argument changes between registrations: it is true for slots 1, 2, 21, 22
        // and 40 and false for the other fifty.
        this.putWithDefault(0, 0, false, null);
        // The five slots registered with true hold different value types (StatusEnum,
        // IntValueEnum3, ThreeStepLevel and two Strings), so the flag does not follow the slot's
        // type.
        this.putWithDefault(1, 0, true, null);
        this.putWithDefault(2, 0, true, null);
        this.putWithDefault(3, 0, false, null);
        this.putWithDefault(4, 0, false, null);
        this.putWithDefault(5, 0, false, null);
        this.putWithDefault(6, 0, false, null);
        this.putWithDefault(7, 0, false, null);
        this.putWithDefault(8, 0, false, null);
        this.putWithDefault(9, 0, false, null);
        this.putWithDefault(10, 0, false, null);
        this.putWithDefault(11, 0, false, null);
        this.putWithDefault(12, 0, false, null);
        this.putWithDefault(13, 0, false, null);
        this.putWithDefault(14, 0, false, null);
        this.putWithDefault(15, 0, false, null);
        this.putWithDefault(16, 0, false, null);
        this.putWithDefault(17, 0, false, null);
        this.putWithDefault(18, 0, false, null);
        this.putWithDefault(19, 0, false, null);
        this.putWithDefault(20, 0, false, null);
        // Slots 21 and 22 are the second pair registered with true; slot 22 is also one of the
        // seven string slots that putString handles as special cases.
        this.putWithDefault(21, 0, true, null);
        this.putWithDefault(22, 0, true, null);
        this.putWithDefault(23, 0, false, null);
        this.putWithDefault(24, 0, false, null);
        this.putWithDefault(25, 0, false, null);
        this.putWithDefault(26, 0, false, null);
        this.putWithDefault(27, 0, false, null);
        this.putWithDefault(28, 0, false, null);
        this.putWithDefault(29, 0, false, null);
        this.putWithDefault(30, 0, false, null);
        this.putWithDefault(31, 0, false, null);
        this.putWithDefault(32, 0, false, null);
        this.putWithDefault(33, 0, false, null);
        this.putWithDefault(34, 0, false, null);
        this.putWithDefault(35, 0, false, null);
        this.putWithDefault(36, 0, false, null);
        this.putWithDefault(37, 0, false, null);
        this.putWithDefault(38, 0, false, null);
        this.putWithDefault(39, 0, false, null);
        // Slot 40 is the last slot registered with true; like slot 22, it holds a String and
        // appears among putString's special cases.
        this.putWithDefault(40, 0, true, null);
        this.putWithDefault(41, 0, false, null);
        this.putWithDefault(42, 0, false, null);
        this.putWithDefault(43, 0, false, null);
        this.putWithDefault(44, 0, false, null);
        this.putWithDefault(45, 0, false, null);
        this.putWithDefault(46, 0, false, null);
        this.putWithDefault(47, 0, false, null);
        this.putWithDefault(48, 0, false, null);
        this.putWithDefault(49, 0, false, null);
        this.putWithDefault(50, 0, false, null);
        this.putWithDefault(51, 0, false, null);
        this.putWithDefault(52, 0, false, null);
        this.putWithDefault(53, 0, false, null);
        // Slot 54 is the highest index. A new slot needs matching entries in this list, in
        // copyInto and in mergeFrom, and also in putString if it holds a string.
        this.putWithDefault(54, 0, false, null);
    }

    /**
     * Copies every slot that is non-null here into outMessage, writing each with a second argument
     * of 1, and returns outMessage so the call can be chained. Slots that are null here are
     * skipped, not cleared, so outMessage keeps its own values for them. For example, if slot 5 is
     * null here and outMessage's slot 5 holds a string, that string stays in place.
     */
    public FieldSetD copyInto(FieldSetD outMessage) {
        // Each slot is read twice, once for the null test and once for the write. The value is
        // cast to the slot's type before putObject, so a slot holding some other type throws
        // ClassCastException here.
        if (this.getField(0) != null) {
            outMessage.putObject(0, 1, (Boolean) this.getField(0));
        }
        if (this.getField(1) != null) {
            // Slot 1 holds a StatusEnum and slot 2 an IntValueEnum3, so slots 0 to 4 mix Boolean
            // flags with these two types.
            outMessage.putObject(1, 1, (StatusEnum) this.getField(1));
        }
        if (this.getField(2) != null) {
            outMessage.putObject(2, 1, (IntValueEnum3) this.getField(2));
        }
        if (this.getField(3) != null) {
            outMessage.putObject(3, 1, (Boolean) this.getField(3));
        }
        if (this.getField(4) != null) {
            outMessage.putObject(4, 1, (Boolean) this.getField(4));
        }
        if (this.getField(5) != null) {
            // Slots 5 and 6 are the first String slots. The full set of String slots, 5, 6, 22,
            // 40, 44, 45 and 46, is exactly the set of cases in putString.
            outMessage.putObject(5, 1, (String) this.getField(5));
        }
        if (this.getField(6) != null) {
            outMessage.putObject(6, 1, (String) this.getField(6));
        }
        if (this.getField(7) != null) {
            outMessage.putObject(7, 1, (Boolean) this.getField(7));
        }
        if (this.getField(8) != null) {
            outMessage.putObject(8, 1, (FacebookShortcutState) this.getField(8));
        }
        if (this.getField(9) != null) {
            outMessage.putObject(9, 1, (PrivacyModeValue) this.getField(9));
        }
        if (this.getField(10) != null) {
            outMessage.putObject(10, 1, (ModeValue) this.getField(10));
        }
        if (this.getField(11) != null) {
            outMessage.putObject(11, 1, (Boolean) this.getField(11));
        }
        if (this.getField(12) != null) {
            outMessage.putObject(12, 1, (FileChooserValue) this.getField(12));
        }
        if (this.getField(13) != null) {
            outMessage.putObject(13, 1, (Field13Value) this.getField(13));
        }
        if (this.getField(14) != null) {
            outMessage.putObject(14, 1, (Boolean) this.getField(14));
        }
        if (this.getField(15) != null) {
            // Slot 15 is the first Long slot; Long values also sit in slots 24 through 30 and in
            // 37 and 38.
            outMessage.putObject(15, 1, (Long) this.getField(15));
        }
        if (this.getField(16) != null) {
            outMessage.putObject(16, 1, (DefaultBrowserMode) this.getField(16));
        }
        if (this.getField(17) != null) {
            outMessage.putObject(17, 1, (IntEnum2) this.getField(17));
        }
        if (this.getField(18) != null) {
            outMessage.putObject(18, 1, (Boolean) this.getField(18));
        }
        if (this.getField(19) != null) {
            // Slot 19's type is the only slot type here that needs an import, since it comes from
            // another package.
            outMessage.putObject(19, 1, (AggroMediaPlayerLayout) this.getField(19));
        }
        if (this.getField(20) != null) {
            outMessage.putObject(20, 1, (Boolean) this.getField(20));
        }
        if (this.getField(21) != null) {
            outMessage.putObject(21, 1, (ThreeStepLevel) this.getField(21));
        }
        if (this.getField(22) != null) {
            outMessage.putObject(22, 1, (String) this.getField(22));
        }
        if (this.getField(23) != null) {
            outMessage.putObject(23, 1, (ValueEnum) this.getField(23));
        }
        if (this.getField(24) != null) {
            // Slots 24 through 30 are a run of seven Long values, each copied on its own, so a
            // null in one does not stop the others.
            outMessage.putObject(24, 1, (Long) this.getField(24));
        }
        if (this.getField(25) != null) {
            outMessage.putObject(25, 1, (Long) this.getField(25));
        }
        if (this.getField(26) != null) {
            outMessage.putObject(26, 1, (Long) this.getField(26));
        }
        if (this.getField(27) != null) {
            outMessage.putObject(27, 1, (Long) this.getField(27));
        }
        if (this.getField(28) != null) {
            outMessage.putObject(28, 1, (Long) this.getField(28));
        }
        if (this.getField(29) != null) {
            outMessage.putObject(29, 1, (Long) this.getField(29));
        }
        if (this.getField(30) != null) {
            outMessage.putObject(30, 1, (Long) this.getField(30));
        }
        if (this.getField(31) != null) {
            // Slots 31 to 34 are Booleans; they are followed by a RatingState in slot 35 and a
            // PriorityLevel2 in slot 36.
            outMessage.putObject(31, 1, (Boolean) this.getField(31));
        }
        if (this.getField(32) != null) {
            outMessage.putObject(32, 1, (Boolean) this.getField(32));
        }
        if (this.getField(33) != null) {
            outMessage.putObject(33, 1, (Boolean) this.getField(33));
        }
        if (this.getField(34) != null) {
            outMessage.putObject(34, 1, (Boolean) this.getField(34));
        }
        if (this.getField(35) != null) {
            outMessage.putObject(35, 1, (RatingState) this.getField(35));
        }
        if (this.getField(36) != null) {
            outMessage.putObject(36, 1, (PriorityLevel2) this.getField(36));
        }
        if (this.getField(37) != null) {
            outMessage.putObject(37, 1, (Long) this.getField(37));
        }
        if (this.getField(38) != null) {
            outMessage.putObject(38, 1, (Long) this.getField(38));
        }
        if (this.getField(39) != null) {
            outMessage.putObject(39, 1, (Boolean) this.getField(39));
        }
        if (this.getField(40) != null) {
            // Slot 40 holds a String, which matches the case 40 branch in putString.
            outMessage.putObject(40, 1, (String) this.getField(40));
        }
        if (this.getField(41) != null) {
            outMessage.putObject(41, 1, (NotificationStateValue) this.getField(41));
        }
        if (this.getField(42) != null) {
            outMessage.putObject(42, 1, (AppThemeModeValue) this.getField(42));
        }
        if (this.getField(43) != null) {
            outMessage.putObject(43, 1, (AppThemeValue) this.getField(43));
        }
        if (this.getField(44) != null) {
            // Slots 44, 45 and 46 are the last three String slots, and all three are special cases
            // in putString.
            outMessage.putObject(44, 1, (String) this.getField(44));
        }
        if (this.getField(45) != null) {
            outMessage.putObject(45, 1, (String) this.getField(45));
        }
        if (this.getField(46) != null) {
            outMessage.putObject(46, 1, (String) this.getField(46));
        }
        if (this.getField(47) != null) {
            outMessage.putObject(47, 1, (Boolean) this.getField(47));
        }
        if (this.getField(48) != null) {
            outMessage.putObject(48, 1, (IntCodeEnum) this.getField(48));
        }
        if (this.getField(49) != null) {
            outMessage.putObject(49, 1, (ShortenUrlsValue) this.getField(49));
        }
        if (this.getField(50) != null) {
            outMessage.putObject(50, 1, (Boolean) this.getField(50));
        }
        if (this.getField(51) != null) {
            outMessage.putObject(51, 1, (Boolean) this.getField(51));
        }
        if (this.getField(52) != null) {
            outMessage.putObject(52, 1, (Boolean) this.getField(52));
        }
        if (this.getField(53) != null) {
            outMessage.putObject(53, 1, (LocationDialogStatus) this.getField(53));
        }
        if (this.getField(54) != null) {
            outMessage.putObject(54, 1, (FiveStepLevel) this.getField(54));
        }
        // Returns the very instance that was passed in, not a new message; passing this as
        // outMessage writes each non-null slot back onto itself.
        return outMessage;
    }

    /**
     * Stores value in slot n, with a second putObject argument that depends on the slot. For the
     * String slots 5, 6, 22, 40, 44, 45 and 46, it is 1 when value is non-null and 0 when value is
     * null; for any other n it is always 1. For example, putString(5, null) calls putObject(5, 0,
     * null), while putString(7, null) calls putObject(7, 1, null). No range check is made on n.
     */
    public void putString(int n, String value) {
        switch (n) {
            case 5: {
                // All seven string cases run the same code; only the slot index differs.
                this.putObject(n, value != null ? 1 : 0, value);
                break;
            }
            case 6: {
                this.putObject(n, value != null ? 1 : 0, value);
                break;
            }
            // The cases are not in numeric order; placing 40 before 22 changes nothing, since each
            // case ends with break and the labels are distinct.
            case 40: {
                this.putObject(n, value != null ? 1 : 0, value);
                break;
            }
            case 22: {
                this.putObject(n, value != null ? 1 : 0, value);
                break;
            }
            case 44: {
                this.putObject(n, value != null ? 1 : 0, value);
                break;
            }
            case 45: {
                this.putObject(n, value != null ? 1 : 0, value);
                break;
            }
            case 46: {
                this.putObject(n, value != null ? 1 : 0, value);
                break;
            }
            // Any slot outside the seven string slots is stored here with a fixed 1, even when
            // value is null. A non-null String placed in a slot of another type makes that slot's
            // cast in copyInto and mergeFrom throw ClassCastException.
            default: {
                this.putObject(n, 1, value);
                break;
            }
        }
    }

    /**
     * Returns the same fixed identifier for every instance of this class; it differs from the
     * constant PageScript returns.
     */
    @Override
    public int getTypeId() {
        return 1408790909;
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage inMessage) {
        // A message of any other class fails this cast with ClassCastException before any slot is
        // touched; the variable keeps the BinaryMessage type, so only inherited accessors are
        // called on it.
        BinaryMessage other = (FieldSetD) inMessage;
        // The generic result is cast to the assignment's type, so each slot's merged value is
        // checked against that slot's type at this point.
        Boolean flag0 = BinaryMessage.mergeValue(other.getField(0), this.getField(0));
        // A null merge result writes nothing, so this message's existing value in the slot stays.
        if (flag0 != null) {
            this.putObject(0, 1, flag0);
        }
        StatusEnum status1 = BinaryMessage.mergeValue(other.getField(1), this.getField(1));
        if (status1 != null) {
            this.putObject(1, 1, status1);
        }
        IntValueEnum3 intValue2 = BinaryMessage.mergeValue(other.getField(2), this.getField(2));
        if (intValue2 != null) {
            this.putObject(2, 1, intValue2);
        }
        Boolean flag3 = BinaryMessage.mergeValue(other.getField(3), this.getField(3));
        if (flag3 != null) {
            this.putObject(3, 1, flag3);
        }
        Boolean flag4 = BinaryMessage.mergeValue(other.getField(4), this.getField(4));
        if (flag4 != null) {
            this.putObject(4, 1, flag4);
        }
        // Slot 5 is merged like every other slot: putString's null-dependent marker does not apply
        // here, since a non-null result is always stored with 1.
        String text5 = BinaryMessage.mergeValue(other.getField(5), this.getField(5));
        if (text5 != null) {
            this.putObject(5, 1, text5);
        }
        String text6 = BinaryMessage.mergeValue(other.getField(6), this.getField(6));
        if (text6 != null) {
            this.putObject(6, 1, text6);
        }
        Boolean flag7 = BinaryMessage.mergeValue(other.getField(7), this.getField(7));
        if (flag7 != null) {
            this.putObject(7, 1, flag7);
        }
        FacebookShortcutState value8 = BinaryMessage.mergeValue(other.getField(8), this.getField(8));
        if (value8 != null) {
            this.putObject(8, 1, value8);
        }
        PrivacyModeValue mode9 = BinaryMessage.mergeValue(other.getField(9), this.getField(9));
        if (mode9 != null) {
            this.putObject(9, 1, mode9);
        }
        ModeValue modeValue10 = BinaryMessage.mergeValue(other.getField(10), this.getField(10));
        if (modeValue10 != null) {
            this.putObject(10, 1, modeValue10);
        }
        Boolean flag11 = BinaryMessage.mergeValue(other.getField(11), this.getField(11));
        if (flag11 != null) {
            this.putObject(11, 1, flag11);
        }
        FileChooserValue value12 = BinaryMessage.mergeValue(other.getField(12), this.getField(12));
        if (value12 != null) {
            this.putObject(12, 1, value12);
        }
        Field13Value value13 = BinaryMessage.mergeValue(other.getField(13), this.getField(13));
        if (value13 != null) {
            this.putObject(13, 1, value13);
        }
        Boolean flag14 = BinaryMessage.mergeValue(other.getField(14), this.getField(14));
        if (flag14 != null) {
            this.putObject(14, 1, flag14);
        }
        // Long slots go through the same mergeValue helper as Booleans and Strings; this method
        // does no arithmetic on them.
        Long number15 = BinaryMessage.mergeValue(other.getField(15), this.getField(15));
        if (number15 != null) {
            this.putObject(15, 1, number15);
        }
        DefaultBrowserMode value16 = BinaryMessage.mergeValue(other.getField(16), this.getField(16));
        if (value16 != null) {
            this.putObject(16, 1, value16);
        }
        IntEnum2 intEnum17 = BinaryMessage.mergeValue(other.getField(17), this.getField(17));
        if (intEnum17 != null) {
            this.putObject(17, 1, intEnum17);
        }
        Boolean flag18 = BinaryMessage.mergeValue(other.getField(18), this.getField(18));
        if (flag18 != null) {
            this.putObject(18, 1, flag18);
        }
        AggroMediaPlayerLayout layout19 = BinaryMessage.mergeValue(other.getField(19), this.getField(19));
        if (layout19 != null) {
            this.putObject(19, 1, layout19);
        }
        Boolean flag20 = BinaryMessage.mergeValue(other.getField(20), this.getField(20));
        if (flag20 != null) {
            this.putObject(20, 1, flag20);
        }
        ThreeStepLevel level21 = BinaryMessage.mergeValue(other.getField(21), this.getField(21));
        if (level21 != null) {
            this.putObject(21, 1, level21);
        }
        String text22 = BinaryMessage.mergeValue(other.getField(22), this.getField(22));
        if (text22 != null) {
            this.putObject(22, 1, text22);
        }
        ValueEnum valueEnum23 = BinaryMessage.mergeValue(other.getField(23), this.getField(23));
        if (valueEnum23 != null) {
            this.putObject(23, 1, valueEnum23);
        }
        // Slots 24 through 30 are merged one by one in index order, each independently of the
        // others.
        Long number24 = BinaryMessage.mergeValue(other.getField(24), this.getField(24));
        if (number24 != null) {
            this.putObject(24, 1, number24);
        }
        Long number25 = BinaryMessage.mergeValue(other.getField(25), this.getField(25));
        if (number25 != null) {
            this.putObject(25, 1, number25);
        }
        Long number26 = BinaryMessage.mergeValue(other.getField(26), this.getField(26));
        if (number26 != null) {
            this.putObject(26, 1, number26);
        }
        Long number27 = BinaryMessage.mergeValue(other.getField(27), this.getField(27));
        if (number27 != null) {
            this.putObject(27, 1, number27);
        }
        Long number28 = BinaryMessage.mergeValue(other.getField(28), this.getField(28));
        if (number28 != null) {
            this.putObject(28, 1, number28);
        }
        Long number29 = BinaryMessage.mergeValue(other.getField(29), this.getField(29));
        if (number29 != null) {
            this.putObject(29, 1, number29);
        }
        Long number30 = BinaryMessage.mergeValue(other.getField(30), this.getField(30));
        if (number30 != null) {
            this.putObject(30, 1, number30);
        }
        Boolean flag31 = BinaryMessage.mergeValue(other.getField(31), this.getField(31));
        if (flag31 != null) {
            this.putObject(31, 1, flag31);
        }
        Boolean flag32 = BinaryMessage.mergeValue(other.getField(32), this.getField(32));
        if (flag32 != null) {
            this.putObject(32, 1, flag32);
        }
        Boolean flag33 = BinaryMessage.mergeValue(other.getField(33), this.getField(33));
        if (flag33 != null) {
            this.putObject(33, 1, flag33);
        }
        Boolean flag34 = BinaryMessage.mergeValue(other.getField(34), this.getField(34));
        if (flag34 != null) {
            this.putObject(34, 1, flag34);
        }
        RatingState value35 = BinaryMessage.mergeValue(other.getField(35), this.getField(35));
        if (value35 != null) {
            this.putObject(35, 1, value35);
        }
        PriorityLevel2 priority36 = BinaryMessage.mergeValue(other.getField(36), this.getField(36));
        if (priority36 != null) {
            this.putObject(36, 1, priority36);
        }
        Long number37 = BinaryMessage.mergeValue(other.getField(37), this.getField(37));
        if (number37 != null) {
            this.putObject(37, 1, number37);
        }
        Long number38 = BinaryMessage.mergeValue(other.getField(38), this.getField(38));
        if (number38 != null) {
            this.putObject(38, 1, number38);
        }
        Boolean flag39 = BinaryMessage.mergeValue(other.getField(39), this.getField(39));
        if (flag39 != null) {
            this.putObject(39, 1, flag39);
        }
        // Slot 40, registered with true, is merged the same way as the slots registered with
        // false.
        String text40 = BinaryMessage.mergeValue(other.getField(40), this.getField(40));
        if (text40 != null) {
            this.putObject(40, 1, text40);
        }
        NotificationStateValue protoValue41 = BinaryMessage.mergeValue(other.getField(41), this.getField(41));
        if (protoValue41 != null) {
            this.putObject(41, 1, protoValue41);
        }
        AppThemeModeValue levelEnum42 = BinaryMessage.mergeValue(other.getField(42), this.getField(42));
        if (levelEnum42 != null) {
            this.putObject(42, 1, levelEnum42);
        }
        AppThemeValue value43 = BinaryMessage.mergeValue(other.getField(43), this.getField(43));
        if (value43 != null) {
            this.putObject(43, 1, value43);
        }
        String text44 = BinaryMessage.mergeValue(other.getField(44), this.getField(44));
        if (text44 != null) {
            this.putObject(44, 1, text44);
        }
        String text45 = BinaryMessage.mergeValue(other.getField(45), this.getField(45));
        if (text45 != null) {
            this.putObject(45, 1, text45);
        }
        String text46 = BinaryMessage.mergeValue(other.getField(46), this.getField(46));
        if (text46 != null) {
            this.putObject(46, 1, text46);
        }
        Boolean flag47 = BinaryMessage.mergeValue(other.getField(47), this.getField(47));
        if (flag47 != null) {
            this.putObject(47, 1, flag47);
        }
        IntCodeEnum code48 = BinaryMessage.mergeValue(other.getField(48), this.getField(48));
        if (code48 != null) {
            this.putObject(48, 1, code48);
        }
        ShortenUrlsValue value49 = BinaryMessage.mergeValue(other.getField(49), this.getField(49));
        if (value49 != null) {
            this.putObject(49, 1, value49);
        }
        Boolean flag50 = BinaryMessage.mergeValue(other.getField(50), this.getField(50));
        if (flag50 != null) {
            this.putObject(50, 1, flag50);
        }
        Boolean flag51 = BinaryMessage.mergeValue(other.getField(51), this.getField(51));
        if (flag51 != null) {
            this.putObject(51, 1, flag51);
        }
        Boolean flag52 = BinaryMessage.mergeValue(other.getField(52), this.getField(52));
        if (flag52 != null) {
            this.putObject(52, 1, flag52);
        }
        LocationDialogStatus value53 = BinaryMessage.mergeValue(other.getField(53), this.getField(53));
        if (value53 != null) {
            this.putObject(53, 1, value53);
        }
        // Slot 54 is the last slot merged; a slot added to the constructor and copyInto but not
        // here would never be merged.
        FiveStepLevel fiveStepLevel54 = BinaryMessage.mergeValue(other.getField(54), this.getField(54));
        if (fiveStepLevel54 != null) {
            this.putObject(54, 1, fiveStepLevel54);
        }
        // Returns this message itself, now holding the merged values, so calls can be chained.
        return this;
    }
}
