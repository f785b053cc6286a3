package unnamed;

import android.view.View;

import com.opera.mini.pro.R;

/** The swap animation of the onboarding personalized ads choice screen. */
public class PersonalizedAdsPageAnimation extends OnboardingPageAnimation {
    public PersonalizedAdsPageAnimation(View page) {
        super(page);
    }

    @Override
    public int[] actionViewIds() {
        return new int[] {R.id.allow_button, R.id.disallow_button};
    }
}
