package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.OperaThemeManager;
import com.opera.mini.pro.R;

public class TermsFragment extends BaseInstallFragment {
    public TermsFragment() {
        super(PageKind.TERMS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.startup_terms_fragment, container, false);

        View continueButton = root.findViewById(R.id.continue_button);
        AppUtils.applyRaisedButtonStyle(continueButton, OperaThemeManager.accentColor);
        // Does nothing when the fragment is detached. The host activity must implement
        // OnContinueListener or the cast fails.
        continueButton.setOnClickListener(v -> {
            Activity3 anchorActivity = getActivity();
            if (anchorActivity == null) {
                return;
            }
            ((OnContinueListener) anchorActivity).onContinue();
        });

        Bundle args = this.arguments;
        // The progress bar stays hidden when there are no arguments or the flag is absent.
        boolean isOnboarding = args == null ? false : args.getBoolean("show_onboarding_progress", false);
        root.findViewById(R.id.onboarding_progress).setVisibility(isOnboarding ? View.VISIBLE : View.GONE);

        return root;
    }

    public interface OnContinueListener {
        void onContinue();
    }
}
