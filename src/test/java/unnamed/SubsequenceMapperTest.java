/*
 * Checks that SubsequenceMapper returns the part of its text that an IntRange covers.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import kotlin.ranges.IntRange;
import org.junit.Test;

public class SubsequenceMapperTest {

    /** The range is inclusive at both ends. */
    @Test
    public void mapsInclusiveRangeToText() {
        SubsequenceMapper mapper = new SubsequenceMapper("abcdef");
        // 2..4 takes c, d and e, and 0..0 gives a single character.
        assertEquals("cde", mapper.invoke(new IntRange(2, 4)));
        assertEquals("a", mapper.invoke(new IntRange(0, 0)));
    }
}
