/*
 * Builds a two-button confirmation dialog from resource ids and reports the outcome to a Listener
 * as POSITIVE, NEGATIVE or CANCELLED. create() sets up an AlertDialogBuilder with one click
 * listener shared by both buttons and returns the builder as the dialog. cancel() only reports
 * CANCELLED.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

public class ConfirmDialogProvider implements DialogFactory {

    public enum ButtonResult {POSITIVE, NEGATIVE, CANCELLED}

    public interface Listener {
        void onResult(ButtonResult result);
    }
    
    public final int titleRes;
    public final int messageRes;
    public final int positiveButtonRes;
    public final int negativeButtonRes;
    public final Listener listener;

    public ConfirmDialogProvider(int title, int message, int positiveButton, int negativeButton, Listener listener) {
        this.titleRes = title;
        this.messageRes = message;
        this.positiveButtonRes = positiveButton;
        this.negativeButtonRes = negativeButton;
        this.listener = listener;
    }

    @Override
    public OperaDialog create(Context context, Tab openedTab) {
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        // A title id of 0 means no title is set; the message and button ids are used as given.
        if (titleRes != 0)
            builder.setTitle(titleRes);
        builder.setMessage(messageRes);
        // Touches outside the dialog do not dismiss it.
        builder.setCanceledOnTouchOutside(false);
        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Any id other than BUTTON_POSITIVE maps to NEGATIVE; the listener is told before
                // the dialog is dismissed.
                listener.onResult(id == DialogInterface.BUTTON_POSITIVE ? ButtonResult.POSITIVE : ButtonResult.NEGATIVE);
                dialog.dismiss();
            }
        };
        builder.setPositiveButton(positiveButtonRes, clickListener);
        builder.setNegativeButton(negativeButtonRes, clickListener);
        return builder;
    }

    @Override
    public void cancel() {
        // Reports CANCELLED without dismissing any dialog itself.
        listener.onResult(ButtonResult.CANCELLED);
    }
}
