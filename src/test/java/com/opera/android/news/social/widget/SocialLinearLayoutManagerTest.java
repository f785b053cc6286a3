/*
 * Checks OffsetSmoothScroller.calculateDtToFit for three snap preferences on a box from 0 to 1000
 * and an offset of 48.
 */
package com.opera.android.news.social.widget;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SocialLinearLayoutManagerTest {

    @Test
    public void snapsToTheStartLessTheOffsetAndLeavesVisibleItemsAlone() {
        SocialLinearLayoutManager.OffsetSmoothScroller scroller =
                new SocialLinearLayoutManager.OffsetSmoothScroller(RuntimeEnvironment.getApplication(), 48);
        // Snapping to the start gives 0 - 500 + 48 = -452, which leaves the view 48 pixels below
        // the box's start.
        assertEquals(-452, scroller.calculateDtToFit(500, 600, 0, 1000, -1));
        // Snapping to the end gives 1000 - 600 = 400, with no offset applied.
        assertEquals(400, scroller.calculateDtToFit(500, 600, 0, 1000, 1));
        // With no preference, a view from 500 to 600 already lies inside the box, so it does not
        // move.
        assertEquals(0, scroller.calculateDtToFit(500, 600, 0, 1000, 0));
        // With no preference, a view from 900 to 1100 overruns the end by 100, so it moves by 1000
        // - 1100 = -100.
        assertEquals(-100, scroller.calculateDtToFit(900, 1100, 0, 1000, 0));
    }
}
