/*
 * Dialog button handler that reads the text of both fields, passes it to the owner's onCredentials
 * callback and then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.opera.android.custom_views.CheckBox;

public class SaveBookmarkListener implements DialogInterface.OnClickListener
{
    public final AuthenticationDialog owner;
    public final EditText titleField;
    public final EditText urlField;
    public final CheckBox checkBox;
    
    public SaveBookmarkListener(final AuthenticationDialog authenticationDialog, final EditText titleField, final EditText urlField, final CheckBox checkBox) {
        this.owner = authenticationDialog;
        this.titleField = titleField;
        this.urlField = urlField;
        this.checkBox = checkBox;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        final String title = this.titleField.getText().toString();
        final String url = this.urlField.getText().toString();
        this.owner.callback.onCredentials(title, url);
        // The entry is stored only when the owner allows saving and the box is ticked. It goes
        // into BookmarkStore.entries under owner.host, and then saveWandFile runs.
        if (this.owner.savePasswordEnabled && this.checkBox.isChecked()) {
            BookmarkStore.entries.put(this.owner.host, new BookmarkStore.Credential2(title, url));
            BookmarkStore.saveWandFile();
        }
        // The dialog is dismissed on every click, whether or not anything was stored.
        dialogInterface.dismiss();
    }
}
