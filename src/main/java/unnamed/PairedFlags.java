/*
 * Two flag ints: combinedFlags ORs them; clearFlag(1) zeroes flagsHigh, any other value zeroes
 * flagsLow.
 */
package unnamed;

public class PairedFlags
{
    public int flagsLow;
    public int flagsHigh;

    public int combinedFlags()
    {
        return flagsLow | flagsHigh;
    }

    public void clearFlag(int flags)
    {
        if(flags == 1)
            flagsHigh = 0;
        else
            flagsLow = 0;
    }
}
