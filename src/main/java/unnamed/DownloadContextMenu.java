/*
 * Drives the popup menu for a single download. onShow works out a bit set of visible entries from
 * the item's state and shows or hides each menu entry. onItemSelected then runs the chosen action
 * through the download manager, the clipboard, a share dialog, the folder selector or the
 * ActionListener. menuView is set in onShow and cleared in onDismiss. folderPath is refreshed on
 * show and after each move, so "move to" starts from the item's current folder.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.opera.android.ShareDialog;
import com.opera.android.downloads.DownloadsFragment;
import com.opera.mini.pro.R;

public class DownloadContextMenu implements PopupMenu.DialogListener {
   public final Context context;
   public ActionListener listener;
   public PopupMenu.DialogData menuView;
   public DownloadItem item;
   public String folderPath;
   public final LayoutStrategy downloadsFragment;
   /**
    * After a destination is picked, the item is relocated first and folderPath is recomputed from
    * its new location.
    */
   public final StoragePermissionHelper folderSelector = new StoragePermissionHelper(new StoragePermissionHelper.ResultCallback() {
      public void onResult(AbstractFile destination) {
         DownloadContextMenu.this.item.relocate(destination);
         DownloadContextMenu.this.updateFolderPath();
      }
   });

   public DownloadContextMenu(Context context, DownloadItem item, ActionListener listener, LayoutStrategy downloadsFragment) {
      this.context = context;
      this.downloadsFragment = downloadsFragment;
      this.listener = listener;
      this.item = item;
   }

   public void onDismiss() {
      this.menuView = null;
      this.listener.onDismissed();
   }

   public void onShow(PopupMenu.DialogData menu) {
      this.menuView = menu;
      this.updateFolderPath();
      int options;
      // A download that is queued but not in progress gets the same entries as ordinals 0 and 1,
      // whatever its own state.
      if (this.item.state != DownloadItem.DownloadState.IN_PROGRESS && AppContext.getDownloadManager().isQueued(this.item)) {
         // Bits are 1 copy link, 2 move to, 4 redownload, 8 share, 16 delete, 32 open with and 64
         // remove from list; 17 is 16 + 1, so delete and copy link.
         options = 17;
      } else {
         switch(this.item.state.ordinal()) {
         case 0:
         case 1:
            options = 17;
            break;
         case 2:
            // 16 shows only delete; 21 is 16 + 4 + 1, so delete, redownload and copy link.
            options = DownloadUtils.shouldRetry(this.item) ? 16 : 21;
            break;
         case 3:
            boolean isDataUrl = UrlUtils.isDataUrl(this.item.url);
            boolean isLocallyOpenable = DownloadViewHolder.isLocallyOpenable(this.item);
            boolean canOpen = isLocallyOpenable;
            // From API 29 an item that is not locally openable can still be opened if it is
            // completed and its file is available.
            if (!isLocallyOpenable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
               DownloadItem item = this.item;
               canOpen = item.isCompleted() && item.isFileAvailable();
            }

            if (isDataUrl) {
               // Data URLs never get copy link or share: 114 is 64 + 32 + 16 + 2, 112 drops move
               // to, and 64 leaves only remove from list.
               options = isLocallyOpenable ? 114 : (canOpen ? 112 : 64);
            } else {
               // 123 is every entry except redownload; 121 also drops move to; 73 is 64 + 8 + 1,
               // so remove from list, share and copy link.
               options = isLocallyOpenable ? 123 : (canOpen ? 121 : 73);
            }
            break;
         default:
            options = 0;
         }
      }

      ((DownloadsFragment.DefaultSettings)this.downloadsFragment).getClass();
      int mask = 127;
      // The mask 127 covers all seven entry bits, so every bit set above survives.
      options &= mask;
      menu.setItemVisible(R.string.downloads_ctx_menu_open_with, (options & 32) != 0);
      menu.setItemVisible(R.string.ctx_menu_copy_link,           (options & 1) != 0);
      menu.setItemVisible(R.string.move_to,                      (options & 2) != 0);
      menu.setItemVisible(R.string.redownload,                   (options & 4) != 0);
      menu.setItemVisible(R.string.tooltip_share,                (options & 8) != 0);
      menu.setItemVisible(R.string.download_delete_button,       (options & 16) != 0);
      menu.setItemVisible(R.string.download_remove_from_list,    (options & 64) != 0);
   }

   public final void updateFolderPath() {
      Uri destination = this.item.location.getUri();
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
         // On API 19 and above a document URI is converted to a file URI when possible; otherwise
         // the raw URI is kept.
         Uri dest = MiscUtils.documentUriToFile(AppContext.context, destination, false);
         if (dest != null) {
            destination = dest;
         }
      }

      // Keeps everything before the last slash, so a path of /a/b/file.apk gives /a/b.
      this.folderPath = destination.getPath().substring(0, destination.getPath().lastIndexOf("/"));
   }

   public boolean onItemSelected(int label) {
      switch(label) {
      case R.string.downloads_ctx_menu_open_with:
         AppContext.getDownloadManager().openDownload(this.item, this.context, true, true);
         break;
      case R.string.ctx_menu_copy_link:
         String uri = item.getLinkUrl();
         ClipboardManager clipboard = (ClipboardManager)this.context.getSystemService(Context.CLIPBOARD_SERVICE);
         clipboard.setPrimaryClip(ClipData.newPlainText(context.getString(R.string.clipboard_url_label), uri));
         Toast.makeText(context, context.getString(R.string.copied_link), Toast.LENGTH_SHORT).show();
         break;
      case R.string.tooltip_share:
         new ShareDialog(context, context.getString(R.string.share_dialog_title), item.getLinkUrl(), "").show();
         break;
      case R.string.redownload:
         DownloadFileInfo.LinkInfo cause = item.getFailureCause();
         // A restartable failure cause marks the item to proceed unsafely before the restart.
         if (cause != null && cause.restartable) {
            this.item.setProceedUnsafe();
         }

         AppContext.getDownloadManager().restart(this.item);
         break;
      case R.string.move_to:
         this.folderSelector.requestStoragePermission(this.folderPath);
         break;
      case R.string.download_delete_button:
         // The listener is checked for null here, although onDismiss calls it without a check.
         if (this.listener != null) {
            this.listener.onDelete(this.item);
         }
         break;
      case R.string.download_remove_from_list:
         if (this.listener != null) {
            this.listener.onRemoveFromList(this.item);
         }
      }

      // Returns true for every label, including ones that match no case.
      return true;
   }

   public interface ActionListener {
      void onDelete(DownloadItem downloadItem);
      void onRemoveFromList(DownloadItem downloadItem);
      void onDismissed();
   }
}
