/*
 * Wraps an int as an IntValued, with shared instances for 0, 1 and 2.
 */
package unnamed;

public final class IntValueEnum4
    implements IntValued
{

    public IntValueEnum4(int i)
    {
        value = i;
    }

    @Override
    public final int getValue()
    {
        return value;
    }

    public final int value;
    public static final IntValueEnum4 ZERO = new IntValueEnum4(0);
    public static final IntValueEnum4 ONE = new IntValueEnum4(1);
    public static final IntValueEnum4 TWO = new IntValueEnum4(2);
    
    /**
     * Maps 0, 1 and 2 to the shared constants without allocating; any other value, for example 3,
     * throws IllegalArgumentException.
     */
    @NeverNull
    public static final IntValueEnum4 fromInt(int i)
    {
        if(i != 0)
        {
            if(i != 1)
            {
                if(i == 2)
                    return TWO;
                else
                    throw new IllegalArgumentException();
            } else
            {
                return ONE;
            }
        } else
        {
            return ZERO;
        }
    }

}
