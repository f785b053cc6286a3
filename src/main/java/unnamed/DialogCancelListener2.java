/*
 * Ends a pending permission request when its dialog is cancelled, calling
 * PermissionManager.finishRequest with the request's permission and false.
 */
package unnamed;

import android.content.DialogInterface;

public class DialogCancelListener2 implements DialogInterface.OnCancelListener {
   public final PermissionManager permissionManager;
   /**
    * The request whose permission is reported when the dialog is cancelled.
    */
   public final PendingRequest choice;

   public DialogCancelListener2(PermissionManager permissionManager, PendingRequest choice) {
      this.permissionManager = permissionManager;
      this.choice = choice;
   }

   @Override
   public void onCancel(DialogInterface dialog) {
      PermissionManager manager = this.permissionManager;
      int requestCode = choice.requestCode;
      manager.finishRequest(choice.permission, false);
   }
}
