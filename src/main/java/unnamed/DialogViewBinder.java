/*
 * When the ReportDialog shows, hands the client a Controls object whose methods act on views
 * looked up by id in the host's dialog content view: showing or hiding, checking, enabling, and
 * closing the dialog. Each lookup happens on every call, so the content view must already hold
 * those ids. The checkbox methods assume the id names a DropDownCheckbox.
 */
package unnamed;

import android.view.View;

import com.opera.android.custom_views.DropDownCheckbox;

public class DialogViewBinder implements ReportDialog.OnShowListener {
    public final MenuContract.Client callbacks;

    public final MenuContract host;

    public DialogViewBinder(MenuContract menu, MenuContract.Client listener) {
        host = menu;
        callbacks = listener;
    }

    @Override
    public void onShow(ReportDialog content) {
        // A new Controls object is built on every show, and it reads host.dialog at each call
        // instead of holding on to it.
        callbacks.attach(new MenuContract.Controls() {
            @Override
            public void setVisible(int name, boolean value) {
                // false uses GONE, so the hidden view also gives up its layout space.
                host.dialog.contentView.findViewById(name).setVisibility(value ? View.VISIBLE : View.GONE);
            }

            @Override
            public void setChecked(int name, boolean value) {
                ((DropDownCheckbox) host.dialog.contentView.findViewById(name)).setChecked(value);
            }

            @Override
            public boolean isChecked(int name) {
                return ((DropDownCheckbox) host.dialog.contentView.findViewById(name)).isChecked();
            }

            @Override
            public void setEnabled(int name, boolean value) {
                host.dialog.contentView.findViewById(name).setEnabled(value);
            }

            @Override
            public void close() {
                host.dialog.cancel();
            }
        });
    }
}
