/*
 * Builds an alert dialog from title and message resource ids, with one OK button that only
 * dismisses it; touches outside the dialog do not close it.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.opera.mini.pro.R;

public class OkDialogFactory implements DialogFactory {
    public final int titleRes;
    public final int messageRes;

    public OkDialogFactory(int titleRes, int messageRes) {
        this.titleRes = titleRes;
        this.messageRes = messageRes;
    }

    @Override
    public OperaDialog create(final Context context, final Tab tab) {
        final AlertDialogBuilder builder = new AlertDialogBuilder(context);
        builder.setTitle(titleRes);
        builder.setMessage(messageRes);
        builder.setCanceledOnTouchOutside(false);
        builder.setPositiveButton(R.string.ok_button,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // The builder is itself returned as the dialog.
        return builder;
    }

    @Override
    public void cancel() {
    }
}
