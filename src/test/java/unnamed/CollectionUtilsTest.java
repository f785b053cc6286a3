package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import org.junit.Test;

public class CollectionUtilsTest {

    @Test
    public void mergeKeepsTheOldOrderDropsGoneItemsAndAppendsNewOnes() {
        assertEquals(Arrays.asList("c", "a", "d", "e"),
                CollectionUtils.merge(Arrays.asList("c", "b", "a"), Arrays.asList("a", "d", "c", "e")));
    }

    @Test
    public void indexOfMatchingGivesMinusOneWithoutMatch() {
        assertEquals(1, CollectionUtils.indexOfMatching(Arrays.asList("x", "y"), "y"::equals));
        assertEquals(-1, CollectionUtils.indexOfMatching(Arrays.asList("x", "y"), "z"::equals));
    }
}
