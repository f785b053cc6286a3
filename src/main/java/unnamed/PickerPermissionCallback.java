/*
 * Runs after a storage permission prompt and does nothing unless permission was granted. With
 * useSystemPicker it launches the system tree document picker and keeps it as the helper's
 * pendingHandler. Otherwise it resolves the stored path and prepares a FolderBrowserFragment whose
 * selection goes to a FolderChosenListener for the same helper.
 */
package unnamed;

import android.net.Uri;
import android.os.Build;

import androidx.fragment.app.Fragment;

import com.opera.mini.pro.R;

public class PickerPermissionCallback extends PermissionCallback {
   public final StoragePermissionHelper helper;
   public final boolean useSystemPicker;
   public final Fragment fragment;
   public final String path;

   public PickerPermissionCallback(StoragePermissionHelper helper, boolean useSystemPicker, Fragment fragment, String path) {
      this.helper = helper;
      this.useSystemPicker = useSystemPicker;
      this.fragment = fragment;
      this.path = path;
   }

   @Override
   public void onPermissionResult(boolean granted) {
      if (granted) {
         if (this.useSystemPicker) {
            StoragePermissionHelper.ResultCallback callback = helper.listener;
            // The handler is stored before launch and cleared when launch returns false, so the
            // helper does not keep a picker that failed to start.
            if (!(helper.pendingHandler = new DocumentPicker.TreeDocumentPicker(callback)).launch(fragment)) {
               helper.pendingHandler = null;
            }
         } else {
            String path = this.path;
            if (helper == null) {
               throw null;
            }
            // turn a content URI into a file path where possible, else fall back to the default folder
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
               // Example: a content URI that documentUriToFile maps to a file URI gives that
               // file's path. A URI that stays unmapped and is not an absolute path falls back to
               // the default downloads folder.
               Uri uri = Uri.parse(path);
               Uri fileUri = MiscUtils.documentUriToFile(AppContext.context, uri, true);
               if (fileUri != null) {
                  uri = fileUri;
               }
               if ("file".equals(uri.getScheme())) {
                  path = uri.getPath();
               } else if (!path.startsWith("/")) {
                  path = PreferenceStore2.getSettingsManager().getDefaultDownloadsPath();
               }
            }
            FolderChosenListener listener = new FolderChosenListener(helper);
            FolderBrowserFragment chooser = new FolderBrowserFragment();
            // The chooser is given the resolved path and the select-folder button label before its
            // listener is attached.
            BrowserItems.newInstance(chooser, path, R.string.folder_chooser_select_folder_button, null);
            chooser.selectionListener = listener;
         }

      }
   }
}
