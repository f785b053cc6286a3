package unnamed;

import androidx.fragment.app.Fragment;

import com.opera.mini.pro.R;

/** The swap animation of the onboarding language selection screen. */
public class LanguagePageAnimation extends OnboardingPageAnimation {
    public LanguagePageAnimation(Fragment fragment) {
        super(fragment);
    }

    @Override
    public int[] actionViewIds() {
        return new int[] {R.id.continue_container};
    }
}
