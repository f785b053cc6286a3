/*
 * Page-change callback that keeps a linear layout manager but reacts to no page events, since each
 * of its three overrides is empty.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

public final class ScrollPositionListener extends ViewPager2.OnPageChangeCallback {

    public final LinearLayoutManager layoutManager;

    public ScrollPositionListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageSelected(int i) {
    }
}
