package unnamed;

import android.view.View;

import com.opera.mini.pro.R;

/** The swap animation of the onboarding ad blocking question screen. */
public class AdblockPageAnimation extends OnboardingPageAnimation {
    public AdblockPageAnimation(View page) {
        super(page);
    }

    @Override
    public int[] actionViewIds() {
        return new int[] {R.id.next_button, R.id.skip_button};
    }
}
