/*
 * Integer-valued code with one shared instance for each value from 0 through 9, so fromInt returns
 * the same object every time for a given number and its results can be compared by identity.
 */
package unnamed;

public final class ResultCode implements IntValued {
    public static final ResultCode CODE_0 = new ResultCode(0);
    public static final ResultCode CODE_1 = new ResultCode(1);
    public static final ResultCode CODE_2 = new ResultCode(2);
    public static final ResultCode CODE_3 = new ResultCode(3);
    public static final ResultCode CODE_4 = new ResultCode(4);
    public static final ResultCode CODE_5 = new ResultCode(5);
    public static final ResultCode CODE_6 = new ResultCode(6);
    public static final ResultCode CODE_7 = new ResultCode(7);
    public static final ResultCode CODE_8 = new ResultCode(8);
    public static final ResultCode CODE_9 = new ResultCode(9);
    public final int number;

    public ResultCode(int number) {
        this.number = number;
    }

    /**
     * Any value outside 0 to 9, such as -1 or 10, throws IllegalArgumentException with no message;
     * getValue on the returned code gives back the same number.
     */
    @StaticFactory
    public static final ResultCode fromInt(int value) {
        switch(value) {
            case 0:
                return CODE_0;
            case 1:
                return CODE_1;
            case 2:
                return CODE_2;
            case 3:
                return CODE_3;
            case 4:
                return CODE_4;
            case 5:
                return CODE_5;
            case 6:
                return CODE_6;
            case 7:
                return CODE_7;
            case 8:
                return CODE_8;
            case 9:
                return CODE_9;
            default:
                throw new IllegalArgumentException();
        }
    }

    @Override
    public int getValue() {
        return this.number;
    }
}
