/*
 * Checks that NonScrollableViewPager takes touches while swiping is on, and that once swipeEnabled
 * is cleared it neither intercepts nor consumes them. A small two-page adapter gives the pager
 * pages to swipe between.
 */
package com.opera.android.file_sharing.customviews;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NonScrollableViewPagerTest {
    @Test
    public void aPagerTakesTouchesOnlyWhileSwipingIsOn() {
        NonScrollableViewPager pager = new NonScrollableViewPager(RuntimeEnvironment.getApplication());
        // Each page is a plain View that is also its own key object, so isViewFromObject is an
        // identity check.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // The same down event at (10, 10) is reused for all three touch calls.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        // The adapter is set first because a ViewPager with no pages does not take touches.
        assertTrue(pager.onTouchEvent(down));

        pager.swipeEnabled = false;
        assertFalse(pager.onInterceptTouchEvent(down));
        assertFalse(pager.onTouchEvent(down));
    }
}
