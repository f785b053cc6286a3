/*
 * Install-flow page that asks whether to allow personalized ads and reports the answer to its host
 * activity, which must implement ChoiceListener or the cast throws. A pending flag for this choice
 * lives in the GDPR shared preferences, read and written through the two static helpers.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.opera.android.OperaThemeManager;
import com.opera.mini.pro.R;

public class PersonalizedAdsFragment extends BaseInstallFragment {

    public interface ChoiceListener {
        void onChoice(boolean fullAds);
    }

    public PersonalizedAdsFragment() {
        super(BaseInstallFragment.PageKind.PERSONALIZED_ADS);
    }

    public static boolean isPersonalizedAdsPending() {
        // Returns false when the flag was never stored.
        return AppContext.context.getSharedPreferences(DiscoverSettingsKey.GDPR.prefName, Context.MODE_PRIVATE).getBoolean("personalized_ads_pending", false);
    }

    public static void setPersonalizedAdsPending(boolean isPending) {
        // apply() writes to disk asynchronously, but later reads in the same process see the new
        // value at once.
        AppContext.context.getSharedPreferences(DiscoverSettingsKey.GDPR.prefName, Context.MODE_PRIVATE).edit().putBoolean("personalized_ads_pending", isPending).apply();
    }

    public final void notifyChoice(boolean fullAds) {
        // A detached fragment has no activity, so the choice is dropped without notice.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        ((ChoiceListener) activity).onChoice(fullAds);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.startup_personalized_ads_fragment, container, false);
        TextView allowButton = (TextView) view.findViewById(R.id.allow_button);
        AppUtils.applyRaisedButtonStyle(allowButton, OperaThemeManager.accentColor);
        // Allow sends true and disallow sends false, both through notifyChoice.
        allowButton.setOnClickListener(view2 -> notifyChoice(true));
        view.findViewById(R.id.disallow_button).setOnClickListener(view2 -> notifyChoice(false));
        return view;
    }
}
