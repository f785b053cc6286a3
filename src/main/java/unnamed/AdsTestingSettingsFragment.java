/*
 * Settings screen for three ad-testing text overrides: an ad server address, an ad test device id
 * and a mocked client country, each stored as a string in the ADS shared preferences. Each
 * EditTextSettingView gets a value source that reads its key, a reset action that removes the key,
 * and a validator that saves the entered text. Saving goes through saveOverride, which writes the
 * preference and shows a toast saying changes apply on restart.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.opera.android.custom_views.EditTextSettingView;
import com.opera.android.toasts.Toast;
import com.opera.mini.pro.R;

public class AdsTestingSettingsFragment extends BaseSettingsFragment {
    public SharedPreferences prefs;

    public AdsTestingSettingsFragment() {
        super(R.layout.activity_opera_settings_ads_testing_servers,
                R.string.settings_ads_test_servers);
        // The preferences are opened once here, so every value source, validator and reset in this
        // fragment reads and writes the same file.
        prefs = AppContext.context.getSharedPreferences(DiscoverSettingsKey.ADS.prefName,
                Context.MODE_PRIVATE);
    }

    /**
     * Hides the child with itemId when condition is false; it never makes a hidden child visible
     * again.
     */
    public final void hideViewUnless(View parent, boolean condition, int itemId) {
        if (!condition) parent.findViewById(itemId).setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        if (shouldListen()) EventBus.register(changeListener);

        EditTextSettingView adServerAddressView = view.findViewById(R.id.ad_server_address);
        // When the key is absent, the field shows the built-in default address instead of an empty
        // string.
        adServerAddressView.valueSource = () -> prefs.getString(
                "AD_TEST_SERVER_ADDRESS", "http://apitest.example");
        adServerAddressView.refreshText();
        adServerAddressView.resetAction = this::resetAdServerAddress;
        adServerAddressView.validator = (enteredText) -> {
            // An invalid URL is not saved; the error toast is shown and false is returned to the
            // view.
            boolean isValid = UrlUtils.isValidUrl(enteredText);
            if (isValid) saveOverride("AD_TEST_SERVER_ADDRESS", enteredText);
            else
                com.opera.android.toasts.Toast.makeText(adServerAddressView.getContext(), requireContext().getText(R.string.settings_invalid_address_error),
                        5000).show();
            return isValid;
        };
        // The condition passed is the constant false, so this row is always hidden.
        hideViewUnless(view, false, R.id.ad_server_address);

        EditTextSettingView testDeviceIdView = view.findViewById(R.id.test_device_id);
        testDeviceIdView.valueSource =
                () -> prefs.getString("ADMOB_TEST_DEVICE_ID", "");
        testDeviceIdView.refreshText();
        testDeviceIdView.resetAction = this::resetTestDeviceId;
        testDeviceIdView.validator = (enteredText) -> {
            // The id is handed to AdLoaderHelper right away as well as being stored in
            // preferences.
            AdLoaderHelper.setTestDeviceId(enteredText);
            return saveOverride("ADMOB_TEST_DEVICE_ID", enteredText);
        };
        // This row is shown only when the build's test device id flag is enabled.
        hideViewUnless(view, BuildFlags.testDeviceIdFlag.enabled, R.id.test_device_id);

        EditTextSettingView mockedCountryView = view.findViewById(R.id.mocked_country);
        mockedCountryView.valueSource =
                () -> prefs.getString("CLIENT_COUNTRY", "");
        mockedCountryView.refreshText();
        mockedCountryView.resetAction = this::resetMockedCountry;
        mockedCountryView.validator = (enteredText) ->
            saveOverride("CLIENT_COUNTRY", enteredText);
        hideViewUnless(view, false, R.id.mocked_country);
    }

    /**
     * Writes asynchronously with apply and always returns true, so validators that delegate here
     * accept any text.
     */
    public final boolean saveOverride(String key, String value) {
        prefs.edit().putString(key, value).apply();
        com.opera.android.toasts.Toast.makeText(getContext(), requireContext().getText(R.string.settings_feature_flags_changes_on_restart),
                5000).show(false);
        return true;
    }

    public void resetAdServerAddress() {
        StringUtils.removePreference(prefs, "AD_TEST_SERVER_ADDRESS");
    }

    /**
     * Clears the id in AdLoaderHelper with an empty string as well as removing the stored key.
     */
    public void resetTestDeviceId() {
        AdLoaderHelper.setTestDeviceId("");
        StringUtils.removePreference(prefs, "ADMOB_TEST_DEVICE_ID");
    }

    public void resetMockedCountry() {
        StringUtils.removePreference(prefs, "CLIENT_COUNTRY");
    }

}
