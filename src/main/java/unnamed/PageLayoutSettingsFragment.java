/*
 * Settings screen for page layout: a text-size button and switches for text wrap and single-column
 * view. The base class watches the keys in settingKeys and calls onSettingChanged for them, which
 * rebinds only the control tied to that key. onViewCreated binds all three controls, and tapping
 * the action bar title pops the back stack.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.opera.mini.pro.R;

import java.util.HashSet;
import java.util.Set;

public class PageLayoutSettingsFragment extends BaseSettingsFragment implements View.OnClickListener {
    /**
     * Shared set of watched keys, filled once in the static block; each key maps to one control in
     * onSettingChanged.
     */
    public static final Set<String> settingKeys;

    static {
        settingKeys = new HashSet<>();
        settingKeys.add("text_wrap");
        settingKeys.add("obml_single_column_view");
        settingKeys.add("obml_text_size");
    }

    public PageLayoutSettingsFragment() {
        super(R.layout.activity_opera_settings_page_layout, R.string.page_layout_settings_title);
    }

    @Override
    public Set<String> getWatchedKeys() {
        return settingKeys;
    }

    @Override
    public void onSettingChanged(String settingName) {
        // Keys outside the three handled here cause no rebinding.
        if (settingName.equals("text_wrap")) {
            bindSwitchById(getView(), R.id.data_savings_settings_mini_text_wrap);
        } else if (settingName.equals("obml_single_column_view")) {
            bindSwitchById(getView(), R.id.data_savings_settings_mini_single_column);
        } else if (settingName.equals("obml_text_size")) {
            bindStatusButtonById(getView(), R.id.data_savings_settings_mini_text_size);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the action bar title responds; other clicks are ignored.
        if (v.getId() == R.id.actionbar_title) {
            getParentFragmentManager().popBackStack();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The base settings listener is registered only when shouldListen allows it.
        if (shouldListen()) {
            EventBus.register(changeListener);
        }

        // contentView is used rather than the view argument as the root for finding the three
        // controls.
        View pageView = contentView;
        bindStatusButtonById(pageView, R.id.data_savings_settings_mini_text_size);
        bindSwitchById(pageView, R.id.data_savings_settings_mini_text_wrap);
        bindSwitchById(pageView, R.id.data_savings_settings_mini_single_column);
    }
}
