/*
 * create returns an AlertDialogBuilder whose content callback inflates the login layout and fills
 * in the host and realm. It also hides or resets the save-password box and wires the Login and
 * Cancel buttons to listeners that hold this factory. Stored credentials for the host take
 * precedence over the given username when prefilling. cancel reports the outcome to the callback's
 * onCancel.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.opera.android.browser.Browser;
import com.opera.android.custom_views.CheckBox;
import com.opera.mini.pro.R;

/*
 * DialogFactory for the HTTP Authentication dialog.
 */
public class AuthenticationDialog implements DialogFactory {

    public final String host;
    public final String realm;
    public final String username;
    public final Callback callback;
    public final boolean savePasswordEnabled;

    public interface Callback {
        void onCredentials(String username, String password);

        /*
         * Called when the dialog is cancelled.
         */
        void onCancel();
    }

    /*
     * Creates a new dialog factory for the HTTP Authentication dialog.
     *
     * @param host The host to display in the dialog.
     * @param realm The realm to display in the dialog.
     * @param username The username to prefill the dialog with.
     * @param callback Callback for the dialog's result.
     */
    public AuthenticationDialog(String host, String realm, String username, Callback callback, boolean savePasswordEnabled) {
        this.host = host;
        this.realm = realm;
        this.username = username;
        this.callback = callback;
        // The save-password option is offered only if the caller enables it and the global
        // password-saving setting is on. This is fixed when the factory is constructed.
        this.savePasswordEnabled = savePasswordEnabled && PreferenceStore2.getSettings().isPasswordSavingEnabled();
    }

    @Override
    public OperaDialog create(Context context, Tab tab) {
        final AlertDialogBuilder builder = new AlertDialogBuilder(context);
        builder.setContentCallback(new AlertDialogBuilder.ContentCallback() {

            @Override
            public void inflateContent(AlertDialogBuilder dialog, LayoutInflater inflater, ViewGroup contentView) {
                inflater.inflate(R.layout.authentication_dialog, contentView);
                String host = AuthenticationDialog.this.host;
                ((TextView) contentView.findViewById(R.id.authentication_host)).setText(host);
                String realm = AuthenticationDialog.this.realm;
                ((TextView) contentView.findViewById(R.id.authentication_realm)).setText(realm);
                // A null tab skips the warning. Otherwise it is shown only for tabs rendered by
                // WebView in private browsing mode.
                if (tab != null) {
                    if (tab.getType().backend == Browser.RenderBackend.Webview && tab.getMode() == Browser.BrowsingMode.Private) {
                        String text = contentView.getResources().getString(R.string.authentication_dialog_warning);
                        ((TextView) contentView.findViewById(R.id.authentication_warning)).setText(text);
                        contentView.findViewById(R.id.authentication_warning).setVisibility(View.VISIBLE);
                    }
                }
                CheckBox savePasswordCheckBox = (CheckBox) contentView.findViewById(R.id.authentication_save_password);
                builder.setTitle(R.string.authentication_dialog_title);
                builder.setOnCancelListener(new CancelDialogListener(AuthenticationDialog.this));
                // Touches outside the dialog do not cancel it. Cancelling happens through the
                // cancel listener or the Cancel button.
                builder.setCanceledOnTouchOutside(false);
                // The box is unchecked before it is hidden, so a hidden box does not report a
                // checked state to the Login listener.
                if (!savePasswordEnabled) {
                    savePasswordCheckBox.setChecked(false);
                    savePasswordCheckBox.setVisibility(View.GONE);
                }
                EditText usernameEdit = (EditText) contentView.findViewById(R.id.authentication_username);
                EditText passwordEdit = (EditText) contentView.findViewById(R.id.authentication_password);
                // Android password inputs can switch to a monospace font, so the default typeface
                // is set explicitly.
                passwordEdit.setTypeface(Typeface.DEFAULT);
                builder.setPositiveButton(R.string.login_button, new SaveBookmarkListener(AuthenticationDialog.this, usernameEdit, passwordEdit, savePasswordCheckBox));
                builder.setNegativeButton(R.string.cancel_button, new CancelButtonListener(AuthenticationDialog.this));
                String host2 = AuthenticationDialog.this.host;
                BookmarkStore.Credential2 credentials = BookmarkStore.entries.get(host2);
                // Saved credentials are used only when both username and password are non-null,
                // and they also check the save box. Otherwise only the constructor's username is
                // prefilled, if one was given, and the password stays empty.
                if (credentials != null && credentials.username != null && credentials.password != null) {
                    usernameEdit.setText(credentials.username);
                    passwordEdit.setText(credentials.password);
                    savePasswordCheckBox.setChecked(true);
                } else {
                    String username = AuthenticationDialog.this.username;
                    if (username != null) {
                        usernameEdit.setText(username);
                    }
                }
                builder.autoDismiss = false;
            }
        });
        return builder;
    }

    @Override
    public void cancel() {
        callback.onCancel();
    }
}
