/*
 * Turns a list of discover category items into fragments for a ViewPager2. Each page's stable id
 * is its item's hashCode, which containsItem and getItemId both use so that the fragment state
 * adapter can tell which pages survive a change to items. createFragment picks the fragment type
 * by checking the item first against the filter factories and then against the free music
 * category. PageChangeListener keeps currentPosition on the selected page.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CategoryPagerAdapter extends FragmentStateAdapter {

    public final NewsPageViewElements dataSource;
    public final List<ItemModelFactory> filters;
    public final ViewPager2.OnPageChangeCallback pageChangeCallback = new PageChangeListener();
    public final List<DiscoverItemBase> items = new ArrayList<>();

    public int currentPosition = 0;

    public ContentFragment.ViewReadyListener listener;

    public CategoryPagerAdapter(FragmentActivity host, NewsPageViewElements dataSource,
                                List<ItemModelFactory> filters, ContentFragment.ViewReadyListener listener) {
        super(host);
        this.dataSource = dataSource;
        this.filters = filters;
        this.listener = listener;
    }

    @Override
    public boolean containsItem(long itemId) {
        // Because ids are hash codes, two items with equal hashes count as the same page here.
        return AppUtils.findFirst(items, i -> i.hashCode() == itemId) != null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).hashCode();
    }

    /**
     * A page that a filter builds goes to a start page fragment, a built-in page to its own
     * fragment, and any other page to a news feed fragment.
     */
    @NonNull
    @Override
    public Fragment createFragment(int position) {
        DiscoverItemBase item = items.get(position);
        ContentFragment fragment;
        ItemModelFactory factory = AppUtils.findFirst(filters, new ItemFilterMatcher(item));
        if (factory != null) {
            fragment = StartPageFragment.newInstance(item, factory, dataSource);
        } else if (isCategoryAllowed(item, NewsCategory.FREE_MUSIC)) {
            fragment = new FreeMusicFragment();
        } else {
            fragment = NewsFeedFragment2.newInstance(item, dataSource.uiCoordinator, InstaClipCategoryType.FEED);
        }
        // Every created fragment gets the adapter's current view-ready listener, whichever branch
        // built it.
        fragment.viewReadyListener = listener;
        return fragment;
    }

    /** The page of a category: the category item itself, as pages are matched by equality. */
    public DiscoverItemBase toPageCategory(DiscoverItemBase category) {
        return category;
    }

    /**
     * True when some filter factory matches the item or any NewsCategory's matcher accepts its
     * category id; categories are scanned only when no filter matches.
     */
    public final boolean isFiltered(DiscoverItemBase i) {
        boolean matched =
                AppUtils.findFirst(filters, new ItemFilterMatcher(i)) != null;
        if (!matched) {
            matched = AppUtils.findFirst(Arrays.asList(NewsCategory.values()),
                    cat -> isCategoryAllowed(i, cat)) != null;
        }
        return matched;
    }

    public static boolean isCategoryAllowed(DiscoverItemBase i, NewsCategory c) {
        // Runs the category's matcher on the item's category id and unboxes the Boolean result.
        return c.matcher.invoke(i.getCategoryId()).booleanValue();
    }

    public class PageChangeListener extends ViewPager2.OnPageChangeCallback {
        @Override
        public void onPageScrolled(int position, float positionOffset,
                      int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Only the selected position is kept; the scroll callbacks do nothing.
            currentPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

}
