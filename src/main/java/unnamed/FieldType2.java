/*
 * Models a wire enumeration as shared instances for each integer from 0 to 17, exposing the
 * integer to BinaryMessage through getValue. fromInt maps an integer back to the matching shared
 * constant. Results of fromInt can therefore be compared by reference. The public constructor can
 * still make separate instances that carry the same value but are not identical to the constants.
 */
package unnamed;

public final class FieldType2 implements BinaryMessage.WireEnum {
    /**
     * Fixed per instance; for each shared constant, fromInt(getValue()) returns that same
     * constant.
     */
    public final int value;
    /**
     * Each constant's value equals the case that returns it in fromInt.
     */
    public static final FieldType2 typeZero = new FieldType2(0);
    public static final FieldType2 typeOne = new FieldType2(1);
    public static final FieldType2 typeTwo = new FieldType2(2);
    public static final FieldType2 typeThree = new FieldType2(3);
    public static final FieldType2 typeFour = new FieldType2(4);
    public static final FieldType2 typeFive = new FieldType2(5);
    public static final FieldType2 typeSix = new FieldType2(6);
    public static final FieldType2 typeSeven = new FieldType2(7);
    public static final FieldType2 typeEight = new FieldType2(8);
    public static final FieldType2 typeNine = new FieldType2(9);
    public static final FieldType2 typeTen = new FieldType2(10);
    public static final FieldType2 typeEleven = new FieldType2(11);
    public static final FieldType2 typeTwelve = new FieldType2(12);
    public static final FieldType2 typeThirteen = new FieldType2(13);
    public static final FieldType2 typeFourteen = new FieldType2(14);
    public static final FieldType2 typeFifteen = new FieldType2(15);
    public static final FieldType2 typeSixteen = new FieldType2(16);

    public static final FieldType2 typeSeventeen = new FieldType2(17);
    /**
     * No range check is done here, so values outside 0 to 17 can be built even though fromInt
     * rejects them.
     */
    public FieldType2(int i){
        this.value=i;
    }
    @Override
    public int getValue() {
        return this.value;
    }

    /**
     * Maps 0 to 17 onto their shared constants, e.g. fromInt(5) returns typeFive, whose value is
     * 5. Any other input, negatives included, throws IllegalArgumentException without a message.
     */
    @Exposed
    public static final FieldType2 fromInt(int i) {
        switch (i) {
            case 0:
                return typeZero;
            case 1:
                return typeOne;
            case 2:
                return typeTwo;
            case 3:
                return typeThree;
            case 4:
                return typeFour;
            case 5:
                return typeFive;
            case 6:
                return typeSix;
            case 7:
                return typeSeven;
            case 8:
                return typeEight;
            case 9:
                return typeNine;
            case 10:
                return typeTen;
            case 11:
                return typeEleven;
            case 12:
                return typeTwelve;
            case 13:
                return typeThirteen;
            case 14:
                return typeFourteen;
            case 15:
                return typeFifteen;
            case 16:
                return typeSixteen;
            case 17:
                return typeSeventeen;
            default:
                throw new IllegalArgumentException();
        }
    }
}
