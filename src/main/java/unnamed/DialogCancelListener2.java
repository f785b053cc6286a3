package unnamed;

import android.content.DialogInterface;

public class DialogCancelListener2 implements DialogInterface.OnCancelListener {
   public final PermissionManager permissionManager;
   public final ConfirmChoice choice;

   public DialogCancelListener2(PermissionManager permissionManager, ConfirmChoice choice) {
      this.permissionManager = permissionManager;
      this.choice = choice;
   }

   @Override
   public void onCancel(DialogInterface dialog) {
      PermissionManager manager = this.permissionManager;
      ConfirmChoice choice = this.choice;
      int requestCode = choice.requestCode;
      manager.finishRequest(choice.request, false);
   }
}
