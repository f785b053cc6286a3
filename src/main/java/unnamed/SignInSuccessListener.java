package unnamed;

import android.content.DialogInterface;

/**
 * OK on the signed-in dialog closes the sign-in screen.
 */
public class SignInSuccessListener implements DialogInterface.OnClickListener {
    public final SyncLoginFragment fragment;

    public SignInSuccessListener(SyncLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.close();
    }
}
