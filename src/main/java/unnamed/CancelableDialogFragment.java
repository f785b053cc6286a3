package unnamed;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CancelableDialogFragment extends DialogFragment {

  /**
   * The dialog of this dialog fragment.
   */
  public Dialog dialog;

  /**
   * Listener for cancel events.
   */
  public DialogInterface.OnCancelListener cancelListener;

  /**
   * Constructs a new dialog fragment.
   */
  public CancelableDialogFragment() {
    dialog = null;
    cancelListener = null;
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    if (dialog == null) {
      // Without a dialog the fragment must not try to show one.
      setShowsDialog(false);
    }
    return dialog;
  }

  @Override
  public void onCancel(@NonNull DialogInterface dialogInterface) {
    DialogInterface.OnCancelListener cancelListener = this.cancelListener;
    if (cancelListener != null) {
      cancelListener.onCancel(dialogInterface);
    }
  }

  @Override
  public void show(@NonNull FragmentManager fragmentManager, @NonNull String backStackTag) {
    super.show(fragmentManager, backStackTag);
  }
}
