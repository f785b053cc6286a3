/*
 * Shows a three-page onboarding pager with a page indicator and skip, next and finish buttons.
 * onCreateView builds the pager, attaches the page-change listener and the indicator, and sets the
 * buttons for page 0. onDestroyView undoes that wiring and nulls the view fields. Skip and finish
 * both store the onboarding-completed flag before the base ensureLoaded runs. Next advances one
 * page, and each page change switches the buttons between the last-page layout and the layout for
 * the others.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.opera.android.news.offline.onboarding.OnboardingIndicatorView;
import com.opera.mini.pro.R;

public class OnboardingFragment extends BaseFragment {

    /**
     * Array order is the pager order, and the last entry decides when finish replaces next and
     * skip.
     */
    public static final PageInfo[] PAGES = {
            new PageInfo(R.string.offline_news_onboarding_title,
                    R.string.offline_news_onboarding_description),
            new PageInfo(R.string.offline_news_easy_setup_title,
                    R.string.offline_news_easy_setup_description),
            new PageInfo(R.string.offline_news_onboarding_finalization_title,
                    R.string.offline_news_onboarding_finalization_description)
    };

    public ViewPager viewPager;
    public OnboardingIndicatorView indicator;
    public View skipButton;
    public View nextButton;
    public View finishButton;

    public final PageChangeListener pageChangeListener = new PageChangeListener();

    @Override
    public void ensureLoaded() {
        // Skip and finish both land here, so leaving by either one marks onboarding as completed.
        StringUtils.putBooleanPreference(AppContext.getOfflineNewsSettings().prefs, "onboarding_completed", true);
        super.ensureLoaded();
    }

    public void onNextClicked(View view) {
        ViewPager pager = viewPager;
        int nextItem = pager.getCurrentItem() + 1;
        // The bound is the pager's child view count, so the last page has no next move; e.g. with
        // three children, page 2 gives 3 and nothing happens.
        if (nextItem < pager.getChildCount()) {
            viewPager.setCurrentItem(nextItem, true);
        }
    }

    public final void updateButtonVisibility(int position) {
        // With three pages only position 2 is last: skip turns invisible but keeps its space, next
        // is removed, and finish is shown.
        boolean lastPosition = position == PAGES.length - 1;
        skipButton.setVisibility(lastPosition ? View.INVISIBLE : View.VISIBLE);
        nextButton.setVisibility(lastPosition ? View.GONE : View.VISIBLE);
        finishButton.setVisibility(lastPosition ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.offline_news_onboarding_fragment, container, false);

        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        // keep every page alive off screen, at least one
        int pageLimit = PAGES.length;
        if (pageLimit < 1) {
            pageLimit = 1;
        }
        if (pageLimit != viewPager.getOffscreenPageLimit()) {
            viewPager.setOffscreenPageLimit(pageLimit);
        }
        // The child fragment manager is used, so the page fragments belong to this fragment.
        viewPager.setAdapter(new OnboardingPagerAdapter(getChildFragmentManager()));
        viewPager.addOnPageChangeListener(pageChangeListener);
        skipButton = view.findViewById(R.id.skip_button);
        nextButton = view.findViewById(R.id.next_button);
        finishButton = view.findViewById(R.id.finish_button);

        indicator = (OnboardingIndicatorView) view.findViewById(R.id.onboarding_indicator);
        // move the indicator's listener from its previous pager to this one
        ViewPager previousPager = indicator.viewPager;
        if (previousPager != null) {
            previousPager.removeOnPageChangeListener(indicator.pageListener);
        }
        indicator.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(indicator.pageListener);
        }
        OnboardingIndicatorView.refreshFromPager(indicator);

        skipButton.setOnClickListener(view1 -> ensureLoaded());
        finishButton.setOnClickListener(view1 -> ensureLoaded());
        nextButton.setOnClickListener(this::onNextClicked);

        // The buttons would otherwise change only on page selection, so the first page's layout is
        // set here.
        updateButtonVisibility(0);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The indicator is detached from the pager before the views are released, mirroring
        // onCreateView.
        ViewPager previousPager = indicator.viewPager;
        if (previousPager != null) {
            previousPager.removeOnPageChangeListener(indicator.pageListener);
        }
        indicator.viewPager = null;
        OnboardingIndicatorView.refreshFromPager(indicator);
        indicator = null;
        nextButton.setOnClickListener(null);
        nextButton = null;
        finishButton.setOnClickListener(null);
        finishButton = null;
        skipButton.setOnClickListener(null);
        skipButton = null;

        // Removing the listener and clearing the adapter drops the pager's references back to this
        // fragment before the field is nulled.
        viewPager.removeOnPageChangeListener(pageChangeListener);
        viewPager.setAdapter(null);
        viewPager = null;
        super.onDestroyView();
    }

    public static class OnboardingPagerAdapter extends FragmentPagerAdapter {

        public OnboardingPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return PAGES.length;
        }

        @Override
        public Fragment getItem(int position) {
            // The pager passes positions from 0 to getCount() - 1, so they index PAGES directly.
            PageInfo info = PAGES[position];
            return OnboardingPageFragment.newInstance(info.titleRes, info.descriptionRes);
        }
    }

    public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // Page changes can arrive while the buttons are unset, before onCreateView assigns
            // them or after onDestroyView nulls them.
            if (skipButton != null && nextButton != null && finishButton !=  null) {
                updateButtonVisibility(position);
            }
        }
    }

    public static class PageInfo {

        public final int titleRes;
        public final int descriptionRes;

        public PageInfo(int titleRes, int descriptionRes) {
            this.titleRes = titleRes;
            this.descriptionRes = descriptionRes;
        }
    }
}
