/*
 * Shows the available languages as a list of radio buttons in a dialog and applies the one the
 * user checks. The dialog registers itself as the content callback, so inflateContent builds the
 * list when the content is created. Checking a row sets the language code, records the language
 * choice as completed and dismisses the dialog. The cancel button only dismisses.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.opera.android.custom_views.RadioButton;
import com.opera.android.loc.Localize;
import com.opera.mini.pro.R;

public class LanguageDialog extends NoScrollDialog implements AlertDialogBuilder.ContentCallback {

    public class LanguageAdapter extends LanguageListAdapter implements RadioButton.OnCheckedChangeListener {
        public LanguageAdapter(Context context) {
            super(context);
        }

        @Override
        public View newView(int position, LanguageItem item, ViewGroup parent) {
            // Separator items get their own layout and are left unbound in bindView, so only
            // language rows are radio buttons.
            View view = StringUtils.inflateLayout(parent, item.isSeparator() ? R.layout.language_separator : R.layout.language_item, parent, false);
            if (!item.isSeparator()) {
                // Only language rows are tagged to have dividers drawn before and after them.
                view.setTag(R.id.viewgroup_divider_before, Boolean.TRUE);
                view.setTag(R.id.viewgroup_divider_after, Boolean.TRUE);
            }
            return view;
        }

        @Override
        public void bindView(int index, LanguageItem item, View view) {
            if (!item.isSeparator()) {
                RadioButton radioButton = (RadioButton) view;
                radioButton.setText(item.label);
                // The listener is cleared before setChecked. Otherwise checking the preselected
                // row while binding would count as a user choice and dismiss the dialog.
                radioButton.checkedChangeListener = null;
                boolean selected = (index == preselectedIndex);
                // Clickability is reset first because a view may be reused for another row. The
                // preselected row is then made unclickable so it cannot be picked again.
                radioButton.setClickable(true);
                radioButton.setChecked(selected);
                if (selected) radioButton.setClickable(false);
                radioButton.checkedChangeListener = this;
                radioButton.setTag(item);
            }
        }

        @Override
        public void onCheckedChanged(RadioButton button) {
            // Unchecking a button also fires this callback; only a newly checked button selects a
            // language.
            if (!button.isChecked()) return;
            LanguageItem item = (LanguageItem) button.getTag();

            Localize.setLanguageCode(item.languageCode);
            MiscUtils.saveLanguageChoice(LanguageChoiceState.COMPLETED);
            dismiss();
        }
    }

    public LanguageDialog(Context context) {
        super(context);

        setTitle(R.string.settings_language);
        setContentCallback(this);
    }

    @Override
    public void inflateContent(final AlertDialogBuilder dialogBuilder, LayoutInflater inflater, ViewGroup container) {
        View contentView = inflater.inflate(R.layout.language_dialog_content, container);
        LanguageAdapter adapter = new LanguageAdapter(getContext());
        ListView languageListView = (ListView) contentView.findViewById(R.id.list_view);
        languageListView.setAdapter(adapter);
        // Scrolls the list so the preselected language is in view when the dialog opens.
        languageListView.setSelection(adapter.preselectedIndex);
        setNegativeButton(R.string.cancel_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
            }
        });
    }
}
