/*
 * A folder picker that browses the file system from "/", shows a glyph only for folders, and
 * reports the chosen folder to its selection listener. The storage helper's callback turns a
 * picked file into a folder item and passes it to onFolderChosen. That callback only runs when
 * onActivityResult forwards results to the helper. The SD card action asks for write permission on
 * API 21 and later; on older versions it may build a warning dialog, which onDestroyView
 * dismisses.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.io.RawOperaFile;
import com.opera.mini.pro.R;

import java.io.File;

public class FolderBrowserFragment extends BaseFileChooserFragment {
    /**
     * Created with the fragment, so onActivityResult routes results to the same helper whose
     * callback completes the choice.
     */
    public final StoragePermissionHelper storageHelper = new StoragePermissionHelper(new StoragePermissionHelper.ResultCallback() {
        @Override
        public void onResult(AbstractFile abstractFile) {
            FolderBrowserFragment.onFolderChosen(FolderBrowserFragment.this, FileSystemItem.createFolder(abstractFile));
        }
    });

    /**
     * Null until onActionClicked builds the SD card warning.
     */
    public AlertDialogBuilder warningDialog;

    public class FolderEntry extends BrowserItems<FileSystemItem, FileSystemItem.FolderItem>.FolderAdapter {
        public FolderEntry(FileSystemItem.FolderItem folderItem) {
            super(folderItem, R.layout.folder_browser_entry, new BrowserItemComparator<>(FolderBrowserFragment.this.getResources()));
        }

        @Override
        public void loadItems(FileSystemItem.FolderItem itemFolder) {
            super.loadItems(itemFolder);
        }

        @Override
        public int getIconRes(FileSystemItem browserItem) {
            return browserItem.isFolder() ? R.string.glyph_bookmark_folder : 0;
        }
    }

    public FolderBrowserFragment() {
        initActionBar(R.layout.folder_browser);
    }

    /**
     * The listener must be a BrowserItems.SelectionListener, or the cast throws
     * ClassCastException. The browser closes only after the listener has been told.
     */
    public static void onFolderChosen(FolderBrowserFragment folderBrowserFragment, BrowserItems.ItemFolder itemFolder) {
        ((BrowserItems.SelectionListener) folderBrowserFragment.selectionListener).onFolderSelected(itemFolder);
        folderBrowserFragment.closeBrowser();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        this.storageHelper.handleActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public FolderAdapter createAdapter(FileSystemItem.FolderItem itemFolder) {
        return new FolderEntry(itemFolder);
    }

    @Override
    public FileSystemItem.FolderItem createFolder(String name, FileSystemItem.FolderItem itemFolder) {
        return FileSystemItem.getChild(name, itemFolder);
    }

    @Override
    public FileSystemItem.FolderItem findFolder(String path) {
        return FileSystemItem.createFolder(AbstractFile.fromPath(path));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View root = super.onCreateView(layoutInflater, viewGroup, bundle);
        View actionBar = root.findViewById(R.id.actionbar);
        // Only the end padding changes, and relative padding follows the layout direction.
        actionBar.setPaddingRelative(actionBar.getPaddingStart(), actionBar.getPaddingTop(), getResources().getDimensionPixelSize(R.dimen.action_bar_title_padding_end), actionBar.getPaddingBottom());
        return root;
    }

    @Override
    public FileSystemItem.FolderItem getRootFolder() {
        return FileSystemItem.fromDiskFolder(new File("/"));
    }

    @Override
    public String getRootTitle() {
        return getString(R.string.folder_chooser_root_folder_name);
    }

    @Override
    public void onDestroyView() {
        // An open SD card warning is closed along with the view.
        AlertDialogBuilder alertDialogBuilder = this.warningDialog;
        if (alertDialogBuilder != null) {
            alertDialogBuilder.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public boolean isValidFolderName(String name) {
        // Rejects null, empty and separator-containing names such as "a/b", so a created folder is
        // always one path segment.
        return !TextUtils.isEmpty(name) && name.indexOf(File.separatorChar) < 0;
    }

    @Override
    public void onActionClicked(int actionId) {
        if (actionId == R.id.sd_card_action) {
            // On API 21 and later the action only requests permission and returns early, so
            // super.onActionClicked is skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AppContext.getPermissionManager().requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", new PickerPermissionCallback(this.storageHelper, true, this, null), R.string.missing_storage_permission);
                return;
            }
            File selectedFile = getStorageRoot();
            // Goes on only if a storage root exists and the current folder is not already that
            // root.
            if (selectedFile != null && !this.currentFolder.file.equals(new RawOperaFile(selectedFile))) {
                File storageRoot = FileNameUtils.getStorageRoot(AppContext.context);
                // The warning is built only when the selected root equals the app's storage root.
                if (storageRoot != null && storageRoot.equals(selectedFile)) {
                    Context context = getContext();
                    AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context);
                    alertDialogBuilder.setTitle(R.string.warning_title);
                    alertDialogBuilder.setFormattedMessage(R.string.sd_card_warning_message, context.getString(R.string.app_name_title));
                    alertDialogBuilder.setPositiveButton(R.string.ok_button, new SdCardWarningConfirmListener(this));
                    alertDialogBuilder.setOnDismissListener(new SdCardWarningDismissListener(this));
                    alertDialogBuilder.setCanceledOnTouchOutside(false);
                    this.warningDialog = alertDialogBuilder;
                    alertDialogBuilder.subscribeToEvents();
                }
            }
        }
        // Runs for non-SD actions and on the pre-API 21 SD path, whether or not a warning was
        // built.
        super.onActionClicked(actionId);
    }

    @Override
    public final boolean isSdCardAvailable() {
        // Matches the API 21 branch in onActionClicked.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
