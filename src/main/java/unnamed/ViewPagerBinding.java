/*
 * Keeps only the pager adapter; the ViewPager2 and RecyclerView constructor arguments are accepted
 * but not stored.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Holds the adapter used with a {@link ViewPager2}.
 */

public final class ViewPagerBinding {

    public final PagerAdapter adapter;

    public ViewPagerBinding(ViewPager2 viewPager, PagerAdapter adapter, RecyclerView recyclerView) {
        this.adapter = adapter;
    }

}
