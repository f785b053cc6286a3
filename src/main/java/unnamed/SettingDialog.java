/*
 * Dialog fragment that shows an integer setting as a list of radio choices and stores the
 * selection when stopped. onCreate reads the setting key and title from the arguments or the saved
 * state. onCreateView builds the dialog shell, adds one button per label whose value is not
 * negative, and checks the one that matches the current value. onStop writes selectedIndex back
 * through the settings manager. onSaveInstanceState keeps key and title for a recreated dialog.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.custom_views.RadioButton;
import com.opera.android.settings.SettingsManager;
import com.opera.mini.pro.R;

public class SettingDialog extends AnchoredDialogFragment {
    public View rootView;
    public ViewGroup radioGroup;
    /**
     * Read in onCreate and onCreateView, so any change must happen before those run.
     */
    public int themeRes = R.style.OperaDialog_NoFooter;
    public int layoutRes = R.layout.activity_opera_settings_choice_group;
    public String settingKey;
    public String settingTitle;
    public int selectedIndex;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setStyle(STYLE_NO_TITLE, themeRes);
        Bundle args;
        // After recreation the saved state is read instead of the arguments; onSaveInstanceState
        // writes the same two keys.
        if (savedState == null) {
            args = getArguments();
        } else {
            args = savedState;
        }
        settingKey = args.getString("setting_key");
        settingTitle = args.getString("setting_title");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        rootView = inflater.inflate(R.layout.opera_dialog, container, false);
        ViewGroup contentView = rootView.findViewById(R.id.opera_dialog_content_container);
        inflater.inflate(this.layoutRes, contentView);
        radioGroup = rootView.findViewById(R.id.settings_radio_group);
        ((TextView) rootView.findViewById(R.id.opera_dialog_title)).setText(settingTitle);
        SettingsManager settings = PreferenceStore2.getSettingsManager();
        selectedIndex = settings.getIntSetting(settingKey);
        int[] settingValues = settings.getIntArraySetting(settingKey);
        String[] labels = settings.getOptionLabels(getContext(), settingKey);
        for (int i = 0; i < labels.length; i++) {
            // With no value array each label's position is its value; with one, settingValues[i]
            // gives the value, so that array must be at least as long as labels.
            int value = settingValues != null ? settingValues[i] : i;
            // Negative values hide their option.
            if (value >= 0) {
                // Example: a stored setting of 2 with values {0, 2} checks the second button.
                boolean selected = value == selectedIndex;
                View button = createChoiceButton(inflater, labels, value, selected);
                button.setOnClickListener(new SelectionItemClickListener(this, button));
                radioGroup.addView(button);
            }
        }
        return rootView;
    }

    public View createChoiceButton(LayoutInflater inflater, String[] labels, int labelIndex, boolean selected) {
        RadioButton button = (RadioButton) inflater.inflate(R.layout.activity_opera_settings_choice_item, radioGroup, false);
        button.setId(View.generateViewId());
        // The value both picks the label and becomes the tag, so each value must be a valid index
        // into labels.
        button.setText(labels[labelIndex]);
        button.setTag(labelIndex);
        button.setChecked(selected);
        return button;
    }

    public void onChoiceClicked(View view, View radioButton) {
    }

    @Override
    public void onStop() {
        super.onStop();
        // Writes on every stop, even if the choice is unchanged.
        PreferenceStore2.getSettingsManager().setIntSetting(this.settingKey, this.selectedIndex);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putString("setting_key", settingKey);
        bundle.putString("setting_title", settingTitle);
    }
}
