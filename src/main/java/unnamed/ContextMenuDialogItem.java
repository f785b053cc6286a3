/*
 * Shows a context menu as a ChoiceDialogFragment. The fragment is created in show, keeps its
 * reference until it reports dismissal, and then the menu listener is told the menu closed.
 * Because this object registers itself as a dismiss callback, the dialog field is cleared and
 * onMenuClosed fires once per dismissal.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.opera.mini.pro.R;

import java.util.List;

/**
 * A context menu shown in a dialog.
 */
public class ContextMenuDialogItem extends ContextMenu2 implements Runnable {
    public final String title;
    public final View anchorView;
    /**
     * Null until show runs, and set back to null by run when the dialog is dismissed. onDismiss
     * relies on show having been called first.
     */
    public ChoiceDialogFragment dialog;

    public ContextMenuDialogItem(List<ContextMenu2.ContextMenuItem> items,
            ContextMenu2.ContextMenuListener2 listener, View anchorView, String title) {
        super(items, listener);
        this.anchorView = null;
        this.title = title;
    }

    public ContextMenuDialogItem(ContextMenu2.ContextMenuListener listener, View anchorView, String title) {
        super(listener);
        this.anchorView = anchorView;
        this.title = title;
    }

    @Override
    public void onDismiss() {
        dialog.dismiss();
    }

    @Override
    public void show(Context context) {
        dialog = new ChoiceDialogFragment(items, listener);
        dialog.title = title;
        dialog.themeResId = R.style.OperaDialog_FloatingContextMenu;
        // Registering this object means run executes on dismissal, which releases the fragment and
        // notifies the listener.
        dialog.dismissCallbacks.add(this);
        dialog.anchorView = anchorView;
        dialog.showQueued(context);
    }

    @Override
    public void run() {
        dialog = null;
        listener.onMenuClosed(this);
    }
}
