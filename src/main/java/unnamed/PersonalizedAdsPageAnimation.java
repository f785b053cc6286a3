package unnamed;

import androidx.fragment.app.Fragment;

import com.opera.mini.pro.R;

/** The swap animation of the onboarding personalized ads choice screen. */
public class PersonalizedAdsPageAnimation extends OnboardingPageAnimation {
    public PersonalizedAdsPageAnimation(Fragment fragment) {
        super(fragment);
    }

    @Override
    public int[] actionViewIds() {
        return new int[] {R.id.allow_button, R.id.disallow_button};
    }
}
