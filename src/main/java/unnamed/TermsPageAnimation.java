package unnamed;

import androidx.fragment.app.Fragment;

import com.opera.mini.pro.R;

/** The swap animation of the onboarding terms screen. */
public class TermsPageAnimation extends OnboardingPageAnimation {
    public TermsPageAnimation(Fragment fragment) {
        super(fragment);
    }

    @Override
    public int[] actionViewIds() {
        return new int[] {R.id.continue_button};
    }
}
