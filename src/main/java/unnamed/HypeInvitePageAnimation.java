package unnamed;

import androidx.fragment.app.Fragment;

import com.opera.mini.pro.R;

/** The swap animation of the onboarding Hype invitation screen. */
public class HypeInvitePageAnimation extends OnboardingPageAnimation {
    public HypeInvitePageAnimation(Fragment fragment) {
        super(fragment);
    }

    @Override
    public int[] actionViewIds() {
        return new int[] {R.id.start_browsing_button, R.id.go_to_hype_button};
    }
}
