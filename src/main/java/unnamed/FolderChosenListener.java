package unnamed;

/**
 * Hands the folder picked in the folder browser to the storage helper's result callback.
 */
public class FolderChosenListener implements BrowserItems.SelectionListener<FileSystemItem.FolderItem> {
    public final StoragePermissionHelper helper;

    public FolderChosenListener(StoragePermissionHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean isSelectable(FileSystemItem.FolderItem folder) {
        return true;
    }

    @Override
    public void onFolderSelected(FileSystemItem.FolderItem folder) {
        helper.listener.onResult(folder.file);
    }
}
