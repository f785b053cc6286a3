package unnamed;

import android.view.View;

import com.opera.mini.pro.R;

/** The swap animation of the onboarding terms screen. */
public class TermsPageAnimation extends OnboardingPageAnimation {
    public TermsPageAnimation(View page) {
        super(page);
    }

    @Override
    public int[] actionViewIds() {
        return new int[] {R.id.continue_button};
    }
}
