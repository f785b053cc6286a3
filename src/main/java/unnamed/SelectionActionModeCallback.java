package unnamed;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

/**
 * The selection action mode of an inflated text view: it shows the view's standard selection
 * menu while the view holds a selection, and leaves each item to the view's own handling.
 */
public class SelectionActionModeCallback implements ActionMode.Callback {
    public final TextView textView;

    public SelectionActionModeCallback(TextView textView) {
        this.textView = textView;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return textView.hasSelection() || textView.isTextSelectable();
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
