/*
 * Adds to CompositeFilter one child that matches only for MatchKind.ALLOW. The same URL arguments
 * then match when ALLOW is asked for and fail when BLOCK is asked for.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompositeFilterTest {
    @Test
    public void childMatchesOnlyForTheKindAskedFor() {
        CompositeFilter composite = new CompositeFilter();
        // The lambda ignores every argument except kind.
        composite.filters.add((origin, referer, netloc, path, params, query, kind) -> kind == UrlMatchFilter.MatchKind.ALLOW);
        assertTrue(composite.matches("o", "r", "example.com", 0, "", "", UrlMatchFilter.MatchKind.ALLOW));
        assertFalse(composite.matches("o", "r", "example.com", 0, "", "", UrlMatchFilter.MatchKind.BLOCK));
    }
}
