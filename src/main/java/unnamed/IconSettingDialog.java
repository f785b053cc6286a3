/*
 * Shows a setting's choices as rows with an icon, title, optional description and check mark, in a
 * dialog theme without a footer. createChoiceButton builds the row for one position;
 * onChoiceClicked moves the check mark from the previously chosen row to the clicked one through
 * setCheckVisible.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.opera.android.settings.SettingsManager;

public class IconSettingDialog extends SettingDialog {

    public IconSettingDialog() {
        this.themeRes = com.opera.mini.pro.R.style.OperaDialog_NoFooter;
        this.layoutRes = com.opera.mini.pro.R.layout.activity_opera_icon_settings_choice_group;
    }

    @Override
    public View createChoiceButton(LayoutInflater layoutInflater, String[] txtList, int position, boolean selected) {
        // Only the app layout setting has icons and descriptions; the first choice has none
        SettingsManager settingsManager = PreferenceStore2.getSettingsManager();
        // Fails with NullPointerException when PreferenceStore2 has no SettingsManager; the same
        // check repeats for the descriptions.
        if (settingsManager == null)
            throw new NullPointerException();
        // Icons are indexed by position, so only app_layout supplies entries, covering positions 0
        // to 2, with -1 at position 0.
        int[] icons = settingKey.equals("app_layout")
                ? new int[]{-1, com.opera.mini.pro.R.drawable.layout_classic,
                com.opera.mini.pro.R.drawable.layout_tablet} : new int[0];
        SettingsManager descriptionSettingsManager = PreferenceStore2.getSettingsManager();
        if (descriptionSettingsManager == null)
            throw new NullPointerException();
        int[] descriptionList = settingKey.equals("app_layout")
                ? new int[]{-1, com.opera.mini.pro.R.string.settings_app_layout_classic_style_description,
                com.opera.mini.pro.R.string.settings_app_layout_tablet_style_description} : new int[0];
        // Inflate layout
        View view = layoutInflater.inflate(com.opera.mini.pro.R.layout.activity_opera_icon_settings_choice_item, radioGroup, false);
        view.setTag(position);

        ImageView iconView = (ImageView) view.findViewById(com.opera.mini.pro.R.id.icon);
        iconView.setImageResource(icons[position]);
        setCheckVisible(view, selected);

        TextView title = (TextView) view.findViewById(com.opera.mini.pro.R.id.title);
        TextView description = (TextView) view.findViewById(com.opera.mini.pro.R.id.description);

        title.setText(txtList[position]);
        // -1 marks a choice without a description, which gets empty text; for app_layout that is
        // position 0.
        description.setText(descriptionList[position] != -1 ? getResources().getString(descriptionList[position]) : "");

        return view;
    }

    @Override
    public void onChoiceClicked(View view, View lastChoice) {
        // lastChoice is null when no row was chosen before, so only the clicked row gets its
        // check.
        if (lastChoice != null)
            setCheckVisible(lastChoice, false);

        setCheckVisible(view, true);
    }

    public final void setCheckVisible(View view, boolean visible) {
        ImageView iconView = (ImageView) view.findViewById(com.opera.mini.pro.R.id.check);
        // INVISIBLE rather than GONE keeps the check's space, so rows don't shift as the selection
        // moves.
        iconView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
