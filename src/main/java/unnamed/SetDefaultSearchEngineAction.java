/*
 * A dialog that offers to make a search engine the default. create builds a dialog that does not
 * cancel on an outside touch, shows the scheme and host of the url, and offers a "don't ask again"
 * checkbox, with this object handling both buttons. On the positive button, the fixed engine is
 * set as the override and a toast names it. With either button, a checked "don't ask again" stores
 * 1 under that engine's don't-ask key and notifies listeners. The dialog is then dismissed.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.opera.android.search.SearchEngineManager;
import com.opera.android.settings.SettingsManager;
import com.opera.android.toasts.Toast;
import com.opera.mini.pro.R;

public class SetDefaultSearchEngineAction implements DialogFactory, DialogInterface.OnClickListener {

    public final String url;

    /**
     * @param url      the search engine url
     */
    public SetDefaultSearchEngineAction(String url) {
        this.url = url;
    }

    @Override
    public OperaDialog create(Context context, Tab tab) {
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(context);

        dialogBuilder.setTitle(R.string.set_default_search_engine_dialog_title);
        dialogBuilder.setMessageText(context.getString(R.string.set_default_search_engine_dialog_message,
        		UrlUtils.getScheme(url) + "://" + AppUtils.extractHost(url)));
        // The user has to pick a button; touching outside does not close the dialog.
        dialogBuilder.setCanceledOnTouchOutside(false);
        // The "don't ask again" box starts unchecked.
        dialogBuilder.setRememberChoice(false, R.string.dont_ask_again);
        dialogBuilder.setPositiveButton(R.string.button_set_default_search_engine, this);
        dialogBuilder.setNegativeButton(R.string.no_button, this);

        return dialogBuilder;
    }

    @Override
    public void cancel() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    	// The engine is a fixed constant, whatever the url is.
    	SettingsManager.OverriddenDefaultSearchEngine engine = SettingsManager.OverriddenDefaultSearchEngine.YANDEX;

            // The dialog given here is the builder returned by create, so the cast holds.
            AlertDialogBuilder builder = (AlertDialogBuilder) dialog;
            if (which == DialogInterface.BUTTON_POSITIVE) {
                SearchEngine engineSet = SearchEngineManager.instance
                        .setOverriddenEngine(engine);
                // The toast appears only when setOverriddenEngine returns an engine.
                if (engineSet != null) {
                    Toast.makeText(builder.getContext(), builder.getContext().getString(R.string.set_default_search_engine_toast_message, engineSet.getTitle())).show(false);
                }

            }

            // Checked for both buttons, so declining with the box checked also stops future
            // prompts.
            if (builder.isRememberChoiceChecked()) {
                SearchEngineManager engineManager = SearchEngineManager.instance;
                PreferenceStore2.getSettingsManager().setIntSetting(SettingsManager.OverriddenDefaultSearchEngine.getDontAskKey(engine), 1);
                engineManager.notifyListeners();
            }


        // Dismissed last, after the choice has been handled.
        dialog.dismiss();
    }

}
