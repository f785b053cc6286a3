/*
 * Reads settings from one shared byte stream through the typed readers. A value that fails its
 * check gives the default, and so does a read past the end of the data.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReadFiltersTest {
    @Test
    public void rejectedOrMissingValuesFallBackToTheDefault() {
        // The one-byte reader takes the 1, and the four-byte reader takes 0,0,0,7 as 7.
        ByteArrayInputStream in = new ByteArrayInputStream(new byte[] {1, 0, 0, 0, 7});
        ReadFilters.Reader<Integer> oneByte = ((IntSetting) ReadFilters.secondOption).key;
        ReadFilters.Reader<Integer> fourBytes = ((IntSetting) ReadFilters.thirdOption).key;

        // It reads 1, which fails the check for 2 or more, so the default 24 comes back.
        assertEquals(24, (int) ReadFilters.readIfMatches(oneByte, in, value -> value >= 2, 24));
        assertEquals(7, (int) ReadFilters.readIfMatches(fourBytes, in, ReadFilters::isPositive, 9));
        // No bytes are left, so the reader returns the default 9.
        assertEquals(9, (int) ReadFilters.readIfMatches(fourBytes, in, ReadFilters::isPositive, 9));
        // The upper bound 5 is outside the range.
        assertEquals(false, ReadFilters.rangeFilter(1, 5).apply(5));
    }
}
