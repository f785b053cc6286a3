/*
 * Checks that ad space names from config map to constants whatever their case, and that the
 * priority comparator orders the types.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class AdSpaceTypeTest {

    @Test
    public void namesFromConfigAreMatchedIgnoringCase() {
        assertEquals(AdSpaceType.MAIN_FEED, AdSpaceType.fromName("main_feed"));
        assertEquals(AdSpaceType.READER_MODE_INTERSTITIAL, AdSpaceType.fromName("Reader_Mode_Interstitial"));
        // An unknown name gives null, not an exception.
        assertNull(AdSpaceType.fromName("sidebar"));
    }

    @Test
    public void sortsByPriority() {
        List<AdSpaceType> types = Arrays.asList(AdSpaceType.VIDEO_FEED, AdSpaceType.PREMIUM, AdSpaceType.INTERSTITIAL);
        types.sort(AdSpaceType.priorityComparator());
        // The expected order puts PREMIUM first and VIDEO_FEED last.
        assertEquals(Arrays.asList(AdSpaceType.PREMIUM, AdSpaceType.INTERSTITIAL, AdSpaceType.VIDEO_FEED), types);
    }
}
