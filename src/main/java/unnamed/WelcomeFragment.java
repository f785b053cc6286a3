package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.opera.mini.pro.R;

/**
 * The first onboarding screen where no install screen is needed: a greeting with one button that
 * moves the activity on to the next step.
 */
public class WelcomeFragment extends Fragment {
    /** The onboarding activity: it shows the next step. */
    public interface WelcomeListener {
        void onWelcomeContinue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.startup_welcome_fragment, container, false);
        view.findViewById(R.id.welcome_continue_button).setOnClickListener(v -> onContinue());
        return view;
    }

    public final void onContinue() {
        Activity activity = getActivity();
        // A detached fragment drops the click.
        if (activity instanceof WelcomeListener) {
            ((WelcomeListener) activity).onWelcomeContinue();
        }
    }
}
