package unnamed;

import androidx.fragment.app.Fragment;

import com.opera.mini.pro.R;

/** The swap animation of the onboarding ad blocking question screen. */
public class AdblockPageAnimation extends OnboardingPageAnimation {
    public AdblockPageAnimation(Fragment fragment) {
        super(fragment);
    }

    @Override
    public int[] actionViewIds() {
        return new int[] {R.id.next_button, R.id.skip_button};
    }
}
