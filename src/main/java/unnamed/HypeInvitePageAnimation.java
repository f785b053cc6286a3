package unnamed;

import android.view.View;

import com.opera.mini.pro.R;

/** The swap animation of the onboarding Hype invitation screen. */
public class HypeInvitePageAnimation extends OnboardingPageAnimation {
    public HypeInvitePageAnimation(View page) {
        super(page);
    }

    @Override
    public int[] actionViewIds() {
        return new int[] {R.id.start_browsing_button, R.id.go_to_hype_button};
    }
}
