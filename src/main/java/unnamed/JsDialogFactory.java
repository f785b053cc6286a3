/*
 * Builds the alert dialog for a JavaScript prompt: create sets up an AlertDialogBuilder whose
 * content callback inflates the layout and then calls bindDialog to fill in the title, message and
 * buttons. OK passes the prompt text to the listener's onInput, while Cancel, the dialog's cancel
 * listener and cancel() each call onCancel.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.mini.pro.R;

public class JsDialogFactory implements DialogFactory {

    public final BrowserController.ConfirmListener dialogCallback;
    public final String title;
    public final String message;

    public JsDialogFactory(BrowserController.ConfirmListener callback,
                           String title,
                           String message,
                           JsModal jsModal) {
        this.dialogCallback = callback;
        this.title = title;
        this.message = message;
    }

    @Override
    public OperaDialog create(Context context, Tab tab) {
        final AlertDialogBuilder builder = new AlertDialogBuilder(context);
        builder.setContentCallback(new AlertDialogBuilder.ContentCallback() {
            @Override
            public void inflateContent(AlertDialogBuilder dialog, LayoutInflater inflater,
                                        ViewGroup contentContainer) {
                inflater.inflate(R.layout.js_dialog_content, contentContainer);
                // Runs after inflation because bindDialog looks up the message and prompt views
                // inside the inflated content.
                bindDialog(dialog);
            }
        });
        // An outside tap neither dismisses the dialog nor calls onCancel.
        builder.setCanceledOnTouchOutside(false);
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialogCallback.onCancel();
            }
        });
        return builder;
    }

    public void bindDialog(final AlertDialogBuilder builder) {
        builder.setTitle(title);
        ((TextView) builder.findViewById(R.id.js_dialog_text_message)).setText(message);

        builder.setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // get input
                String promptResponse = ((TextView) builder.findViewById(
                        R.id.js_dialog_text_prompt)).getText().toString();
                // The prompt text is read when OK is pressed, so it holds what was typed by then;
                // an empty field gives "".
                dialogCallback.onInput(promptResponse);
                builder.dismiss();
            }
        });
        builder.setNegativeButton(R.string.cancel_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialogCallback.onCancel();
                builder.dismiss();
            }
        });
    }

    @Override
    public void cancel() {
        // Lets the owner cancel without the dialog, and the listener hears onCancel just as if
        // Cancel were pressed.
        dialogCallback.onCancel();
    }
}
