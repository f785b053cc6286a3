/*
 * Shows a list of choices in an AlertDialog and reports the picked positions to the select
 * callback through finishSelection. In multi-choice mode the OK button confirms every checked row
 * and Cancel reports an unconfirmed result. In single-choice mode a tap on a row confirms and
 * dismisses at once. Cancelling also reports an unconfirmed result, and any dismissal nulls both
 * the dialog field and the static current field.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.opera.android.browser.obml.OBMLView;

public class CommentDialog {
    public final CommentDialog.Callback callback;
    public AlertDialog dialog = null;
    /**
     * Reset to null by the dismiss listener whenever a dialog closes.
     */
    public static CommentDialog current;

    public CommentDialog(Context context, String[] items, boolean multiChoice, int[] checkedPositions, CommentDialog.Callback callback) {
        this.callback = callback;
        ListView listView = new ListView(context);
        // Cancelable, so the back key cancels the dialog and fires the cancel listener attached
        // below.
        AlertDialog.Builder builder = (new AlertDialog.Builder(context)).setView(listView).setCancelable(true);
        builder.setInverseBackgroundForced(true);

        // Only multi-choice mode gets OK and Cancel buttons; single-choice confirms on the row tap
        // instead.
        if (multiChoice) {
            DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    CommentDialog owner = CommentDialog.this;
                    // Rows pre-checked from checkedPositions count too, unless the user unchecked
                    // them.
                    CommentDialog.finishSelection(owner, true, CommentDialog.collectCheckedItems(owner, listView));
                }
            };
            builder.setPositiveButton(android.R.string.ok, okListener);

            DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    CommentDialog.finishSelection(CommentDialog.this, false, null);
                }
            };
            builder.setNegativeButton(android.R.string.cancel, negativeListener);
        }

        // The dialog must exist before the cancel and dismiss listeners can be attached to it.
        this.dialog = builder.create();
        listView.setAdapter(new CommentDialog.ChoiceAdapter(context, items, multiChoice));
        listView.setFocusableInTouchMode(true);
        if (multiChoice) {
            // Mode 2 is CHOICE_MODE_MULTIPLE; every given position is pre-checked, e.g. {0, 3}
            // checks the first and fourth rows.
            listView.setChoiceMode(2);

            for (int i = 0; i < checkedPositions.length; ++i) {
                listView.setItemChecked(checkedPositions[i], true);
            }
        } else {
            // Mode 1 is CHOICE_MODE_SINGLE; only the first given position is used, and the list
            // scrolls to it.
            listView.setChoiceMode(1);
            AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    CommentDialog owner = CommentDialog.this;
                    // The list updates its checked state before calling this listener, so the
                    // array holds just the tapped position; with no buttons, the dialog must be
                    // dismissed here.
                    CommentDialog.finishSelection(owner, true, CommentDialog.collectCheckedItems(owner, listView));
                    CommentDialog.this.dialog.dismiss();
                }
            };
            listView.setOnItemClickListener(itemClickListener);
            if (checkedPositions.length > 0) {
                listView.setSelection(checkedPositions[0]);
                listView.setItemChecked(checkedPositions[0], true);
            }
        }

        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                CommentDialog.finishSelection(CommentDialog.this, false, null);
            }
        };
        this.dialog.setOnCancelListener(cancelListener);

        DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Runs after every close, including a cancel or a row tap, so later code sees a
                // null dialog.
                CommentDialog.this.dialog = null;
                CommentDialog.current = null;
            }
        };
        this.dialog.setOnDismissListener(dismissListener);
    }

    /**
     * The callback must be a SelectCallback or the cast throws; an unconfirmed selection
     * sends nothing.
     */
    public static void finishSelection(CommentDialog owner, boolean confirmed, int[] selected) {
        SelectCallback selectCallback = (SelectCallback) owner.callback;
        if (confirmed) {
            OBMLView view = selectCallback.outer;
            view.setSelectValue(view.nativeDocument, selectCallback.frameName, selectCallback.selectName, selected, selectCallback.selectIndex);
        }

    }

    public static int[] collectCheckedItems(CommentDialog owner, ListView listView) {
        // Keys are positions and values are checked flags; unchecked rows can remain as false
        // entries, so both loops filter on the value.
        SparseBooleanArray positions = listView.getCheckedItemPositions();

        // The first pass sizes the result exactly, e.g. {1:true, 4:false, 6:true} gives a count of
        // 2.
        int count = 0;
        for (int i = 0; i < positions.size(); ++i) {
            if (positions.valueAt(i)) {
                ++count;
            }
        }

        int[] result = new int[count];
        int index = 0;

        // Keys are read in ascending order, so that example yields {1, 6}.
        for (int i = 0; i < positions.size(); ++i) {
            if (positions.valueAt(i)) {
                result[index++] = positions.keyAt(i);
            }
        }

        return result;
    }

    public static class ChoiceAdapter extends ArrayAdapter<String> {
        public ChoiceAdapter(Context context, String[] items, boolean multiChoice) {
            super(context, multiChoice ? android.R.layout.select_dialog_multichoice : android.R.layout.select_dialog_singlechoice, items);
        }
    }

    public interface Callback {
    }
}
