/*
 * Onboarding page that inflates its layout, keeps the root in rootView and applies a raised style
 * to the go-to-Hype button. Each button gets an OnboardingClickListener, index 0 for start
 * browsing and 1 for Hype, which reports the choice to the hosting activity through
 * OnboardingCallback.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.OperaThemeManager;
import com.opera.mini.pro.R;

public final class HypeInviteFragment extends BaseInstallFragment {
    public HypeInviteFragment() {
        super(BaseInstallFragment.PageKind.HYPE_INVITE);
    }

    public View rootView;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hype_invite_onboarding_fragment, container, false);

        rootView = view;

        final View startBrowsing = view.findViewById(R.id.start_browsing_button);
        final View goToHypeButton = rootView.findViewById(R.id.go_to_hype_button);

        AppUtils.applyRaisedButtonStyle(goToHypeButton, OperaThemeManager.flatButtonColor);

        startBrowsing.setOnClickListener(new OnboardingClickListener(0, this));

        goToHypeButton.setOnClickListener(new OnboardingClickListener(1, this));

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Implemented by the hosting activity; onChoice2 gets false after the start-browsing button
     * and true after the go-to-Hype button.
     */
    public interface OnboardingCallback {
        void onChoice2(boolean isHype);
    }
}
