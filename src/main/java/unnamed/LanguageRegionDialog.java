/*
 * Region picker dialog: onCreateView fills a radio group with one button per locale from presenter
 * and checks the current selection, and onDismiss saves the selected region through the listener.
 * Each button carries its RegionItem as its tag and gets a DialogItemClickListener bound to this
 * dialog. selectedItem lives on the dialog, not the view, so a choice survives a new onCreateView.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.custom_views.OperaDialogView;
import com.opera.android.custom_views.RadioButton;
import com.opera.mini.pro.R;

import java.util.List;

public class LanguageRegionDialog extends AnchoredDialogFragment {
    public Listener regionStore;
    public LocaleDisplayNames presenter;
    public LayoutInflater layoutInflater;
    public ViewGroup radioGroup;
    /**
     * Null until a default is matched or set; compared by region value, not by identity.
     */
    public RegionItem selectedItem;

    public interface Listener {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NO_TITLE, R.style.OperaDialog_NoFooter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        layoutInflater = inflater;
        View view = inflater.inflate(R.layout.opera_dialog, container, false);
        inflater.inflate(R.layout.activity_opera_settings_choice_group,
                (ViewGroup) view.findViewById(R.id.opera_dialog_content_container));
        radioGroup = (ViewGroup) view.findViewById(R.id.settings_radio_group);
        ((TextView) view.findViewById(R.id.opera_dialog_title)).setText(R.string.news_settings_region_heading);
        radioGroup.removeAllViews();
        // With no presenter the group stays empty and nothing is selected.
        if (presenter != null) {
            List<KeyValue> locales = presenter.getLocales();
            KeyValue defaultLocale = presenter.defaultLocale;
            for (KeyValue region : locales) {
                RegionItem item = new RegionItem(region);
                // Only the first locale equal to the default is taken, and only when nothing is
                // selected yet, so an earlier choice is kept when the view is rebuilt.
                if (selectedItem == null && region.equals(defaultLocale)) {
                    selectedItem = item;
                }
                String displayName = presenter.getDisplayName(region);
                LayoutInflater adapter = layoutInflater;
                // RegionItem equality compares regions, so a freshly built item matches a
                // selection made on an earlier view.
                boolean checked = item.equals(selectedItem);
                RadioButton radioButton = (RadioButton) adapter.inflate(
                        R.layout.activity_opera_settings_choice_item, radioGroup, false);
                radioGroup.addView(radioButton);
                radioButton.setText(displayName);
                radioButton.setChecked(checked);
                radioButton.setTag(item);
                radioButton.setOnClickListener(new DialogItemClickListener(this));
            }
        }
        ((OperaDialogView) view).dialogFragment = this;
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // The region setting is written on every dismiss that has a selection, even when it did
        // not change. The listener must be a RegionStore.
        if (selectedItem != null && regionStore != null) {
            KeyValue region = selectedItem.region;
            RegionStore languageSettingsListener = (RegionStore) regionStore;
            if (languageSettingsListener == null) {
                throw null;
            }
            // A null region fails here, with the parameter name in the message, before anything is
            // saved.
            NullChecks.checkParameterNotNull(region, "languageRegion");
            NewsLocaleSource setting = languageSettingsListener.source.getListenerHub();
            setting.saveLanguageRegion(region);
        }
    }

    public static class RegionItem {
        public final KeyValue region;

        public RegionItem(KeyValue other) {
            // Built through KeyValue's one-argument constructor from the given region; equals and
            // hashCode both depend on this field alone.
            this.region = new KeyValue(other);
        }

        @Override
        public boolean equals(Object obj) {
            return (obj instanceof RegionItem) && ((RegionItem) obj).region.equals(region);
        }

        @Override
        public int hashCode() {
            return region.hashCode();
        }
    }
}
