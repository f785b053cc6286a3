package unnamed;

import android.view.View;

import com.opera.mini.pro.R;

/** The swap animation of the onboarding language selection screen. */
public class LanguagePageAnimation extends OnboardingPageAnimation {
    public LanguagePageAnimation(View page) {
        super(page);
    }

    @Override
    public int[] actionViewIds() {
        return new int[] {R.id.continue_container};
    }
}
