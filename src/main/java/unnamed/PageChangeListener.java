package unnamed;

import androidx.viewpager.widget.ViewPager;

/** Hands the page the user turns to to the fragment's openItem, as leaving the pager does. */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final SyncedItemsFragment fragment;

    public PageChangeListener(SyncedItemsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        ViewPager pager = (ViewPager) fragment.container.findViewById(com.opera.mini.pro.R.id.synced_items_pager);
        SyncedItemsFragment.SyncedPagerAdapter adapter = (SyncedItemsFragment.SyncedPagerAdapter) pager.getAdapter();
        fragment.openItem(adapter.items.get(position));
    }
}
