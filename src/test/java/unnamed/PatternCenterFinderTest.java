/*
 * Tests the pattern-centre search on a hand-built bit grid. The first call with given run lengths
 * records a new centre through the callback and returns null. A repeat hit at the same place
 * returns the merged centre and adds nothing to the list. The vertical check and the ratio check
 * both reject runs that differ too much from the module size.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class PatternCenterFinderTest {

    // Column 5 holds, from the top: dark row 5, light 6-7, dark 8-9, light 10-11, dark 12.
    private static BitMatrix grid(int... darkRows) {
        // Every call to grid shares the same 10 by 20 matrix shape, so only the dark rows in
        // column 5 change from test to test.
        BitMatrix image = new BitMatrix(10, 20);
        for (int row : darkRows) {
            image.set(5, row);
        }
        return image;
    }

    @Test
    public void savesNewCenterThenAveragesRepeatedHit() {
        List<PatternCenter> found = new ArrayList<>();
        PatternCenterFinder finder =
                new PatternCenterFinder(grid(5, 8, 9, 12), 0, 0, 10, 20, 2f, found::add);
        // Column 5 reads light 6-7, dark 8-9, light 10-11, which is three runs of 2 matching the
        // {2,2,2} horizontal counts. The hit is new, so it is saved at x 5, y 9 and null comes
        // back.
        assertNull(finder.findCenter(new int[] {2, 2, 2}, 9, 8));
        assertEquals(1, found.size());
        assertEquals(5f, found.get(0).x, 0f);
        assertEquals(9f, found.get(0).y, 0f);
        // The second identical hit merges with the saved centre instead of adding one, so y stays
        // 9 and the module size stays 2.
        PatternCenter again = finder.findCenter(new int[] {2, 2, 2}, 9, 8);
        assertEquals(9f, again.y, 0f);
        assertEquals(2f, again.estimatedModuleSize, 0f);
        assertEquals(1, found.size());
    }

    @Test
    public void rejectsVerticalRunOfWrongShape() {
        List<PatternCenter> found = new ArrayList<>();
        // The dark middle run is 5 rows long, more than twice the horizontal one.
        PatternCenterFinder finder = new PatternCenterFinder(
                grid(5, 8, 9, 10, 11, 12, 15), 0, 0, 10, 20, 2f, found::add);
        assertNull(finder.findCenter(new int[] {2, 2, 2}, 9, 8));
        assertEquals(0, found.size());
    }

    @Test
    public void ratioNeedsEveryRunWithinHalfAModule() {
        PatternCenterFinder finder = new PatternCenterFinder(grid(), 0, 0, 10, 20, 4f, null);
        // With a module size of 4, runs of 3, 4 and 5 are each off by 1 and pass. The 6 in {4,6,4}
        // is off by 2 and fails.
        assertEquals(true, finder.isRatioValid(new int[] {3, 4, 5}));
        assertEquals(false, finder.isRatioValid(new int[] {4, 6, 4}));
    }
}
