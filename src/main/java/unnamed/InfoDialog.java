/*
 * A builder for a message dialog whose one button is OK; setOnOkListener wires that button to the
 * listener, and showDialog shows it.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.opera.mini.pro.R;

/**
 * A message dialog with a single OK button.
 */
public class InfoDialog extends AlertDialogBuilder {
    public InfoDialog(Context context) {
        super(context);
    }

    public void setOnOkListener(DialogInterface.OnClickListener listener) {
        setPositiveButton(R.string.ok_button, listener);
    }

    public void showDialog() {
        show();
    }
}
