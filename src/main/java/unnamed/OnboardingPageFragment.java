/*
 * Shows one onboarding page whose title and description come from string resource ids. The factory
 * stores both ids in the fragment's arguments bundle, and onCreateView reads them back to fill the
 * inflated layout.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class OnboardingPageFragment extends Fragment {

    /**
     * The ids go in the arguments bundle, which Fragment keeps when it is recreated, so they are
     * still there when onCreateView runs again.
     */
    public static OnboardingPageFragment newInstance(int titleResId, int descriptionResId) {
        Bundle arguments = new Bundle();
        arguments.putInt(PAGE_TITLE_RES_ID_ARGS, titleResId);
        arguments.putInt(PAGE_DESCRIPTION_RES_ID_ARGS, descriptionResId);
        OnboardingPageFragment page = new OnboardingPageFragment();
        page.setArguments(arguments);
        return page;
    }

    private static final String PAGE_TITLE_RES_ID_ARGS = "title_id";
    private static final String PAGE_DESCRIPTION_RES_ID_ARGS = "description_id";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View pageView = inflater.inflate(com.opera.mini.pro.R.layout.offline_news_single_onboarding_page, container, false);
        Bundle arguments = this.getArguments();
        // Without arguments no view is returned, even though the layout has already been inflated.
        if (arguments == null) {
            return null;
        }
        ((TextView) pageView.findViewById(com.opera.mini.pro.R.id.title)).setText(arguments.getInt(PAGE_TITLE_RES_ID_ARGS));
        ((TextView) pageView.findViewById(com.opera.mini.pro.R.id.description)).setText(arguments.getInt(PAGE_DESCRIPTION_RES_ID_ARGS));
        return pageView;
    }
}
