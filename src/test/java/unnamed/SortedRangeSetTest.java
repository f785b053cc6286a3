/*
 * Checks that SortedRangeSet, given no entries and one interval of slots one apart from 2, yields
 * a group at every position from 2 to the end of the asked range.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class SortedRangeSetTest {

    @Test(timeout = 10000)
    public void slotsOneApartFillTheRangeFromTheirStart() {
        SortedRangeSet<String> slots = new SortedRangeSet<>(Collections.<SortedRangeSet.Entry<String>>emptyList(),
                Collections.singletonList(new SortedRangeSet.Interval<>(2, 1, "ad")), true, true);
        List<Integer> positions = new ArrayList<>();
        for (SortedRangeSet.Group<String> group : slots.collectInRange(0, 4)) {
            positions.add(group.position);
        }
        // The range 0..4 includes its end, so 4 is the last position.
        assertEquals(List.of(2, 3, 4), positions);
    }
}
