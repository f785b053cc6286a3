/*
 * Shows a list of choices as a dialog of clickable text rows, one per ContextMenuItem, with each
 * row's view id set to that item's id. A click hands the id to choiceListener, and the dialog
 * closes only when the listener returns true. Dismissal sets dismissed and then runs every
 * registered dismiss callback. title is read in onCreateView and themeResId in onCreate, so both
 * must be set before the fragment is shown. A touch outside the dialog cancels it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Dialog;
import com.opera.android.ui.UiDialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opera.android.custom_views.OperaDialogView;
import com.opera.mini.pro.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class ChoiceDialogFragment extends UiDialogFragment {
    public final ContextMenu2.ContextMenuListener2 choiceListener;
    public final View.OnClickListener itemClickListener =
            new ChoiceDialogFragment.ChoiceClickListener();
    public final List<Runnable> dismissCallbacks = new ArrayList<>();
    /**
     * Only read by setStyle in onCreate, so changing it after onCreate has no effect on the
     * dialog.
     */
    public int themeResId = R.style.OperaDialog_NoFooter;
    public String title;
    public final List<ContextMenu2.ContextMenuItem> choices;
    /** The view the menu was opened from; null when it has none. */
    public View anchorView;
    /** Set once the dialog is dismissed, so a late click selects nothing. */
    public boolean dismissed;

    public class ChoiceClickListener implements View.OnClickListener {
        public ChoiceClickListener() {
        }

        @Override
        public void onClick(View view) {
            // Clicks that arrive while the fragment is not attached are dropped, so dismiss is
            // only reached on an added fragment.
            if (!ChoiceDialogFragment.this.isDetached() && ChoiceDialogFragment.this.isAdded()) {
                // view.getId() is the menu item id set in onCreateView; a false return from the
                // listener leaves the dialog open for another pick.
                if (!ChoiceDialogFragment.this.dismissed && ChoiceDialogFragment.this.choiceListener.onItemSelected(view.getId())) {
                    ChoiceDialogFragment.this.dismiss();
                }
            }
        }
    }
    
    public ChoiceDialogFragment(List<ContextMenu2.ContextMenuItem> choices, ContextMenu2.ContextMenuListener2
            choiceListener) {
        this.choices = choices;
        this.choiceListener = choiceListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = super.onCreateDialog(bundle);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NO_TITLE, this.themeResId);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.opera_dialog, viewGroup, false);
        ((OperaDialogView) view).dialogFragment = this;
        TextView titleTextView = (TextView) view.findViewById(R.id.opera_dialog_title);
        String titleText = this.title;
        if (titleText == null) {
            titleText = null;
        }
        // TextUtils.isEmpty treats null and "" alike, so either hides the title row instead of
        // showing blank space.
        if (TextUtils.isEmpty(titleText)) {
            titleTextView.setVisibility(View.GONE);
        } else {
            titleTextView.setText(titleText);
        }
        ViewGroup multiChoiceContainer =
                (ViewGroup) view.findViewById(R.id.dialog_content_scroll_view);
        // Clears whatever the layout put in the scroll view, so it holds only the single vertical
        // list added below.
        multiChoiceContainer.removeAllViews();
        LinearLayout linearLayout = new LinearLayout(layoutInflater.getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        multiChoiceContainer.addView(linearLayout);
        for (ContextMenu2.ContextMenuItem contextMenuItem : this.choices) {
            // inflate with a root attaches the row and returns the root, so findViewById searches
            // the whole list and finds the first view still carrying multi_choice_item.
            TextView textView = (TextView) layoutInflater.inflate(
                    R.layout.fragment_multi_choice_item, linearLayout).
                    findViewById(R.id.multi_choice_item);
            // Renaming the id is what makes the lookup above find only the newest row on the next
            // pass; without it, every pass would find the first row again.
            textView.setId(contextMenuItem.id);
            textView.setText(contextMenuItem.text);
            textView.setOnClickListener(this.itemClickListener);
        }
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Set after the superclass dismissal so that a click still in flight finds dismissed true
        // and selects nothing.
        dismissed = true;
        // Callbacks run in the order they were added, on every dismissal.
        for (Runnable runnable : this.dismissCallbacks) {
            runnable.run();
        }
    }
}
