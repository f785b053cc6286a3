/*
 * Supplies the actions of a file-chooser browser: a new-folder action is always present, and an
 * SD-card action is put first when the subclass reports an SD card or a primary storage directory
 * resolves. Clicking the SD-card action opens the resolved storage directory as a folder, and
 * every other action id goes to the superclass.
 */
package unnamed;

import com.opera.mini.pro.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseFileChooserFragment extends BrowserItems<FileSystemItem, FileSystemItem.FolderItem> {

    /**
     * Set once the lookup has run, so a null storageRoot is cached as well and the lookup is not
     * repeated.
     */
    public boolean storageRootResolved;
    public File storageRoot;

    @Override
    public List<BrowserItems.Action> getActions() {
        ArrayList<BrowserItems.Action> actions = new ArrayList<>();
        actions.add(new BrowserItems.Action(R.string.glyph_action_new_folder, R.id.tree_browser_action));

        boolean hasSdcard = isSdCardAvailable() || getStorageRoot() != null;
        if (hasSdcard) {
            actions.add(0, new BrowserItems.Action(R.string.glyph_action_sd_card, R.id.sd_card_action));
        }
        return actions;
    }

    @Override
    public void onActionClicked(int actionId) {
        if (actionId == R.id.sd_card_action) {
            openFolder(FileSystemItem.fromDiskFolder(getStorageRoot()));
        } else {
            super.onActionClicked(actionId);
        }
    }

    public abstract boolean isSdCardAvailable();

    public File getStorageRoot() {
        // Resolved lazily, only once
        if (!storageRootResolved) {
            storageRoot = FileNameUtils.getPrimaryStorageDir(AppContext.context);
            storageRootResolved = true;
        }
        return storageRoot;
    }

}
