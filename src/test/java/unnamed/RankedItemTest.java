package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class RankedItemTest {
    @Test
    public void newestFirstThenHigherRank() {
        List<RankedItem<String>> items = new ArrayList<>(Arrays.asList(
                new RankedItem<>("old", 10L, 5),
                new RankedItem<>("newLow", 20L, 0),
                new RankedItem<>("newHigh", 20L, 1)));
        items.sort(RankedItem.COMPARATOR);
        assertEquals("newHigh", items.get(0).value);
        assertEquals("newLow", items.get(1).value);
        assertEquals("old", items.get(2).value);
    }
}
