/*
 * Presents a file chooser over the device file system that lists a folder's entries in one of
 * three layouts (list, grid, full-screen pages) and hands the chosen file to a
 * FileBrowserListener. The layout mode is remembered per folder path: openFolder stores the
 * outgoing folder's mode, looks up the incoming one, and rebuilds the RecyclerView layout manager
 * only when the mode changes. Clicking a file backed by a RawOperaFile reads its bytes and EXIF
 * data, then either offers a size dialog, re-encodes the image off the spinner, or passes it
 * straight to handleImageFile, which records the mode, notifies the listener and closes. The
 * overflow menu toggles a sort order persisted under "file_browser_sort" and opens the layout
 * dialog, while the action bar carries camera, document-picker and layout-toggle actions.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.opera.android.custom_views.CheckBox;
import com.opera.android.custom_views.ExtraLayoutSpaceLinearLayoutManager;
import com.opera.android.custom_views.FadingRecyclerView;
import com.opera.android.custom_views.LayoutDirectionGridLayoutManager;
import com.opera.android.custom_views.PhotoView;
import com.opera.android.custom_views.PullSpinner;
import com.opera.android.custom_views.StylingImageView;
import com.opera.android.io.RawOperaFile;
import com.opera.android.utilities.JpegUtils;
import com.opera.mini.pro.R;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class FileBrowserFragment extends BaseFileChooserFragment implements FadingRecyclerView.ScrollListener {

    /**
     * Values held by layoutMode and stored per folder in the cache; layoutMode starts at -1,
     * meaning no mode resolved yet, which EntryAdapter.loadItems checks on first load.
     */
    private static final int LAYOUT_LIST = 0;
    private static final int LAYOUT_GRID = 1;
    private static final int LAYOUT_FULL = 2;
    public int layoutMode = -1;
    /**
     * Forwarded with the photo view event, and in processImage it allows small images carrying an
     * EXIF orientation to be re-encoded.
     */
    public final boolean hasCamera;
    /**
     * Set the first time the external menu item is chosen, so the pending-transaction flush in
     * onItemSelected happens only once per fragment.
     */
    public boolean externalMenuShown;

    /**
     * Written with the current folder's path before leaving a folder or returning a file;
     * applyLayoutMode reads the saved modes back through LayoutModeCache.modes.
     */
    public final LayoutModeCache layoutModeCache = new LayoutModeCache();

    public final BrowserMenuListener menuListener = new BrowserMenuListener();

    /**
     * Holds the document picker launched from the SD card action until onActivityResult forwards
     * its result once and clears it.
     */
    public DocumentPicker resultCallback;

    /**
     * Handles the overflow menu; menuView is non-null only between onShow and onDismiss, and
     * onItemSelected ignores clicks outside that window by returning true without acting.
     */
    public class BrowserMenuListener implements PopupMenu.DialogListener {

        public PopupMenu.DialogData menuView;

        @Override
        public void onShow(PopupMenu.DialogData menu) {
            menuView = menu;

            // The layout item is hidden on small screens, matching the layout toggle action that
            // onCreateView hides there.
            menu.setItemVisible(R.string.file_browser_layout_mode_title, !AppUtils2.isSmallScreen());
            if (menuView != null) {
                // Any nonzero stored value shows the sort item checked, the same rule
                // createAdapter uses to pick the folders-first comparator.
                boolean sort = PreferenceStore2.getInstance().getInt("file_browser_sort") != 0;
                menuView.setChecked(R.string.menu_sort, sort);
            }
        }

        @Override
        public void onDismiss() {
            menuView = null;
        }

        @Override
        public boolean onItemSelected(int item) {
            if (menuView == null) {
                return true;
            }
            if (item == R.string.file_browser_external_menu) {
                ((FileBrowserListener) selectionListener).onExternalMenu();
                FileBrowserFragment fragment = FileBrowserFragment.this;
                // Only on the first use, flush the parent manager's pending transactions, guarded
                // so it is not run for a detached fragment or a destroyed manager.
                if (!fragment.externalMenuShown) {
                    fragment.externalMenuShown = true;
                    FragmentManager fm = fragment.getParentFragmentManager();
                    if (!fragment.isDetached() && !fm.isDestroyed()) {
                        fm.executePendingTransactions();
                    }
                }
                return true;
            } else if (item == R.string.file_browser_layout_mode_title) {
                showLayoutModeDialog();
                return false;
            } else if (item == R.string.menu_sort) {
                // The item's checked state selects the comparator for the open folder and is
                // stored as 1 or 0 so folders opened later through createAdapter get the same
                // order.
                boolean sort = menuView.isChecked(item);
                if (sort) {
                    adapter.setComparator(FileSystemItem.FOLDERS_FIRST_COMPARATOR);
                } else {
                    adapter.setComparator(FileSystemItem.DATE_COMPARATOR);
                }
                PreferenceStore2.getInstance().putInt("file_browser_sort", sort ? 1 : 0);
                return false;
            }
            return true;
        }
    }

    /**
     * Adapter for one folder's entries. getItemViewType returns a layout resource id, which
     * onCreateViewHolder inflates directly, so the layout mode chooses each row's layout.
     */
    public class EntryAdapter extends BrowserItems<FileSystemItem, FileSystemItem.FolderItem>.FolderAdapter {

        public EntryAdapter(FileSystemItem.FolderItem parentFolder, Comparator<FileSystemItem> comparator) {
            super(parentFolder, R.layout.folder_browser_entry, comparator);
        }

        @Override
        public boolean canSelectItem(BrowserItem item) {
            // Files are always selectable; folders and the header fall back to the base rule.
            if (item.getType() == BrowserItem.ItemType.ITEM) {
                return true;
            }
            return super.canSelectItem(item);
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflatedLayout = StringUtils.inflate(parent, viewType, parent, false);
            return new EntryViewHolder(inflatedLayout);
        }

        @Override
        public FileSystemItem createHeaderItem(FileSystemItem.FolderItem folder) {
            FileSystemItem.FolderItem folderItem = folder;
            // A top-level folder gets no header row; any other folder gets its parent as the
            // header, which getIconRes marks with the parent-folder glyph.
            if (folderItem.hasNoParent()) {
                // Top-level
                return null;
            }
            return FileSystemItem.createFolder(folderItem.file.getParent());
        }

        @Override
        public int getIconRes(FileSystemItem item) {
            FileSystemItem fsItem = item;
            // Compared by identity with the header created for this folder, so only that instance
            // gets the parent-folder glyph.
            if (fsItem == headerItem) {
                return R.string.glyph_file_item_parent_folder;
            } else if (fsItem.isFolder()) {
                return R.string.glyph_file_item_folder;
            } else if (ImageLoader.isImage(((RawOperaFile) fsItem.file).getAbsolutePath())) {
                return R.string.glyph_file_item_image;
            }
            return R.string.glyph_file_item_file;
        }

        @Override
        public int getItemViewType(int position) {
            FileSystemItem item = items.get(position);
            // Grid and full modes share the grid layouts; full mode differs only in the item size
            // set in EntryViewHolder.bind.
            if (layoutMode == LAYOUT_LIST) {
                if (item.getType() == BrowserItem.ItemType.FOLDER) {
                    return R.layout.file_browser_list_entry_folder;
                } else {
                    return R.layout.file_browser_list_entry;
                }
            } else {
                if (item.getType() == BrowserItem.ItemType.FOLDER) {
                    return R.layout.file_browser_grid_entry_folder;
                } else {
                    return R.layout.file_browser_grid_entry;
                }
            }
        }

        @Override
        public void loadItems(FileSystemItem.FolderItem parentFolder) {
            FileSystemItem.FolderItem folder = parentFolder;
            // On the first load no mode has been applied yet, so it is resolved from the cache for
            // currentFolder before the base class loads the entries.
            if (layoutMode == -1) {
                applyLayoutMode(currentFolder);
            }
            super.loadItems(folder);
        }
    }

    /**
     * Fills one row or cell: label, icon, optional date and size, then sizes the item and any
     * image load according to the layout mode.
     */
    public class EntryViewHolder extends ItemViewHolder {

        public final TextView nameView;
        public final TextView dateView;
        public final TextView sizeView;
        public final StylingImageView iconView;

        public EntryViewHolder(View view) {
            super(view);
            nameView = view.findViewById(com.opera.mini.pro.R.id.text);
            dateView = view.findViewById(R.id.text_date);
            sizeView = view.findViewById(R.id.text_size);
            iconView = view.findViewById(com.opera.mini.pro.R.id.icon);
        }

        @Override
        public void bind(int position, boolean enabled, String label, Drawable icon) {
            FileSystemItem item = (FileSystemItem) getEntryAdapter(FileBrowserFragment.this).items.get(position);
            Context context = itemView.getContext();

            itemView.setEnabled(enabled);
            iconView.setImageDrawable(icon);
            nameView.setText(label);
            // dateView is null in layouts without a date field; sizeView is filled under the same
            // check.
            if (dateView != null) {
                long modified = item.file.lastModified();
                dateView.setText(DateFormat.getDateInstance().format(new Date(modified)));
                sizeView.setText(Formatter.formatShortFileSize(context, item.file.getSize()));
            }

            // Space inside the RecyclerView's padding; for example a 1080 px wide view padded 24
            // px on each side leaves 1032 px.
            int maxWidth = recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight();
            int maxHeight = recyclerView.getHeight() - recyclerView.getPaddingTop() - recyclerView.getPaddingBottom();
            int width;
            int height;
            int flags;
            if (layoutMode == LAYOUT_LIST) {
                // Load a small image in list mode.
                width = context.getResources().getDimensionPixelSize(R.dimen.file_browser_icon_size);
                height = width;
                flags = 5;
            } else if (layoutMode == LAYOUT_GRID) {
                // Make it square and load a thumbnail.
                width = maxWidth / computeColumnCount();
                height = width;
                flags = 6;
                itemView.setLayoutParams(
                        new RecyclerView.LayoutParams(width, width));
            } else {
                // Use the whole available space in full mode.
                width = maxWidth;
                height = maxHeight;
                flags = 0;
                itemView.setLayoutParams(
                        new RecyclerView.LayoutParams(width, height));
            }
            String path = ((RawOperaFile) item.file).getAbsolutePath();
            // Only paths detected as images are loaded into the icon view, at the size chosen
            // above; other entries keep the glyph drawable set earlier.
            if (ImageLoader.isImage(path)) {
                AppUtils2.loadImage(
                        iconView, path, width, height, flags);
            }
        }

        @Override
        public void recycle() {
            // Cancels any pending load so a recycled view does not receive the image meant for its
            // previous item.
            AppUtils2.cancelImageLoad(iconView);
        }
    }

    /**
     * Passed to JpegUtils.saveScaledImage in resizeJpegAsync; onImageSaved continues the selection
     * and onFailure hides the spinner and shows a toast.
     */
    public interface ImageCallback extends JpegUtils.ResultCallback {
        void onImageSaved(File file);

        void onFailure();
    }

    /**
     * Receives the chosen entry, the request for the external menu, and the close signal when the
     * browser exits or storage permission is denied.
     */
    public interface FileBrowserListener extends SelectionListener<FileSystemItem.FolderItem> {
        void onEntrySelected(FileSystemItem entry);
        void onExternalMenu();
        void onClose();
    }

    /**
     * Opens a file browser to pick a file, asking for storage permission if
     * needed.
     *
     * @param listener The listener that accepts the files picked by the user.
     */
    public static void openWithStoragePermission(
            final String[] fileFilters,
            final String currentPath,
            final boolean hasCamera,
            final FileBrowserListener listener) {
        // Creates the fragment and attaches the listener after newInstance; runs immediately when
        // read permission is already granted, otherwise only after the user grants it.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                BrowserItems fileBrowser = new FileBrowserFragment(hasCamera);
                BrowserItems.newInstance(fileBrowser, currentPath, 0, fileFilters);
                fileBrowser.selectionListener = listener;
            }
        };
        if (AppContext.getPermissionManager().hasPermission(
                "android.permission.READ_EXTERNAL_STORAGE")) {
            runnable.run();
        } else {
            AppContext.getPermissionManager().requestPermission(
                    "android.permission.READ_EXTERNAL_STORAGE",
                    new PermissionCallback() {
                        @Override
                        public void onPermissionResult(boolean result) {
                            if (result) {
                                runnable.run();
                            } else {
                                // A refusal reports onClose instead of opening the browser.
                                listener.onClose();
                            }
                        }
                    }, R.string.missing_storage_permission);
        }
    }

    public FileBrowserFragment(boolean hasCamera) {
        this.hasCamera = hasCamera;

        // The action bar actions are built here from getActions, so the camera action is
        // present from construction.
        initActionBar(R.layout.dialog_fragment_container);
    }

    /**
     * Static accessor used by EntryViewHolder.bind to reach the current adapter's item list.
     */
    public static BrowserItems.FolderAdapter getEntryAdapter(FileBrowserFragment fragment) {
        return fragment.adapter;
    }

    /**
     * The spinner is shown while resizeJpegAsync re-encodes an image; back and up navigation do
     * nothing during that time.
     */
    public final boolean isSpinnerVisible() {
        View spinner = rootView.findViewById(R.id.spinner);
        return spinner.getVisibility() == View.VISIBLE;
    }

    @Override
    public final boolean isSdCardAvailable() {
        // The document-picker path for the SD card action requires API 21 or later; below that
        // onActionClicked defers to the base class.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    @Override
    public boolean onBackPressed() {
        // Back is always consumed; it closes the browser only when no spinner is showing and the
        // action bar is not in dismiss mode.
        if (isSpinnerVisible() || actionBar.actionBarConfig.dismissMode()) {
            return true;
        }

        closeBrowser();
        return true;
    }

    public boolean onNavigateUp() {
        if (!isSpinnerVisible()) {
            goUp();
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // One-shot: the picker is cleared after handling, so a later result with no pending picker
        // is ignored.
        if (resultCallback != null) {
            resultCallback.handleActivityResult(requestCode, resultCode, data);
            resultCallback = null;
        }
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public FileSystemItem.FolderItem findFolder(String path) {
        return FileSystemItem.createFolder(AbstractFile.fromPath(path));
    }

    @Override
    public FileSystemItem.FolderItem getRootFolder() {
        // The browsable root is the file system root "/".
        return FileSystemItem.fromDiskFolder(new File("/"));
    }

    @Override
    public String getRootTitle() {
        return getString(R.string.folder_chooser_root_folder_name);
    }

    @Override
    public FileSystemItem.FolderItem createFolder(String name, FileSystemItem.FolderItem folder) {
        return FileSystemItem.getChild(name, folder);
    }

    @Override
    public boolean isSelectAllowed() {
        return false;
    }

    @Override
    public boolean isValidFolderName(String name) {
        // Rejects empty names and any name containing the path separator, so "photos" passes while
        // "a/b" fails.
        return !TextUtils.isEmpty(name) && name.indexOf(File.separatorChar) < 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The content view is inserted at index 0 so it is drawn beneath the wrapper's existing
        // children, such as the spinner that resizeJpegAsync shows.
        ViewGroup wrapperView = (ViewGroup) inflater.inflate(R.layout.spinner_wrapper, container, false);
        View contentView = super.onCreateView(inflater, wrapperView, savedInstanceState);
        wrapperView.addView(contentView, 0);
        recyclerView.scrollListener = this;

        View toggleViewAction = contentView.findViewById(R.id.tree_browser_action);
        toggleViewAction.setVisibility(
                !AppUtils2.isSmallScreen() ? View.VISIBLE : View.GONE);

        return wrapperView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds the three items handled by BrowserMenuListener, the sort item being checkable so
        // its state can be read on selection.
        PopupMenu popupMenu = actionBar.actionBarConfig.createMenu(
                requireContext(), menuListener, false);
        popupMenu.addItem(R.string.file_browser_layout_mode_title);
        popupMenu.addItem(R.string.file_browser_external_menu);
        popupMenu.addCheckableItem(R.string.menu_sort);
    }

    @Override
    public void onContentInflated(LayoutInflater inflater, View rootContainer) {
        ViewGroup fileBrowserWrapper = rootContainer.findViewById(R.id.container);
        inflater.inflate(R.layout.file_browser, fileBrowserWrapper, true);
    }

    @Override
    public List<Action> getActions() {
        List<Action> actionItems = super.getActions();
        Action cameraItem = new Action(
                R.string.glyph_action_camera, R.id.camera_action);
        // Inserted at index 0 so the camera action comes before all actions from the base class.
        actionItems.add(0, cameraItem);
        return actionItems;
    }

    @Override
    public void onActionClicked(int key) {
        if (key == R.id.camera_action) {
            PictureProcessor pictureHandler = new PictureProcessor(this);
            EventBus.post(new PhotoView.ShowEvent(pictureHandler, hasCamera));
        } else if (key == R.id.sd_card_action) {
            if (!isSdCardAvailable()) {
                super.onActionClicked(key);
                return;
            }
            StoragePermissionHelper.ResultCallback listener =
                    new StoragePermissionHelper.ResultCallback() {
                        @Override
                        public void onResult(AbstractFile file) {
                            saveModeAndNotify(FileSystemItem.createFile(file, null));
                            closeBrowser();
                        }
                    };
            // The picker is stored before launching so onActivityResult can route its result; it
            // is cleared again when launch reports failure.
            resultCallback = new DocumentPicker.GetContentPicker(listener);
            if (!resultCallback.launch(this)) {
                resultCallback = null;
            }
        } else if (key == R.id.tree_browser_action) {
            // In dismiss mode the layout toggle does nothing.
            if (!actionBar.actionBarConfig.dismissMode()) {
                showLayoutModeDialog();
            }
        }
    }

    @Override
    public FolderAdapter createAdapter(FileSystemItem.FolderItem folder) {
        // Reads the same preference the sort menu item writes; nonzero means folders first, 0
        // means date order.
        int order = PreferenceStore2.getInstance().getInt("file_browser_sort");
        Comparator<FileSystemItem> comparator =
                order != 0
                ? FileSystemItem.FOLDERS_FIRST_COMPARATOR
                : FileSystemItem.DATE_COMPARATOR;
        return new EntryAdapter(folder, comparator);
    }

    @Override
    public void openFolder(FileSystemItem.FolderItem newFolder) {
        FileSystemItem.FolderItem folderItem = newFolder;
        // Stores the outgoing folder's mode before switching, then resolves the incoming folder's
        // mode; applyLayoutMode reports whether it differs.
        layoutModeCache.put(
                currentFolder.file.getPath(), layoutMode);
        boolean isNewLayout = applyLayoutMode(folderItem);
        // Saved before currentFolder changes so the position belongs to the folder being left.
        saveScrollPosition();
        currentFolder = folderItem;
        refreshViews();
        // The layout manager is rebuilt only when the mode changed, and the scroll position is
        // restored against the new manager.
        if (isNewLayout) {
            applyLayoutManager();
            restoreScrollPosition();
        }
    }

    @Override
    public final boolean restoreScrollPosition() {
        // The base restore runs first; if it restores nothing, full mode starts at position 1,
        // past the parent-folder header.
        if (super.restoreScrollPosition()) {
            return true;
        }
        // In full mode, skip the parent folder entry.
        if (layoutMode == LAYOUT_FULL && adapter.getItemCount() > 0) {
            recyclerView.scrollToPosition(1);
        }
        return false;
    }

    public final boolean applyLayoutMode(FileSystemItem.FolderItem folder) {
        // Folders with no saved mode default to list; for example a folder saved as grid, opened
        // while in list mode, sets grid and returns true.
        Integer savedMode = LayoutModeCache.modes.get(folder.file.getPath());
        int newLayoutMode = savedMode != null ? savedMode : 0;
        boolean isNewLayout = newLayoutMode != layoutMode;
        layoutMode = newLayoutMode;
        return isNewLayout;
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long itemId) {
        FileSystemItem item = adapter.items.get(position);
        // Folders and the header row fall through to the base click handling.
        if (item.getType() == BrowserItem.ItemType.ITEM) {
            if (item.file instanceof RawOperaFile) {
                try {
                    RawOperaFile rawFile = (RawOperaFile) item.file;
                    // Reads the whole file into memory; an OutOfMemoryError or IOException skips
                    // processing and returns the file unchanged below.
                    byte[] bytes = FileNameUtils.readAllBytes(rawFile.file);
                    JpegUtils.ExifInfo exifInfo = JpegUtils.parseExif(bytes);
                    processImage(
                            rawFile.file, rawFile.file.getName(), bytes,
                            exifInfo, 100);
                    return;
                } catch (OutOfMemoryError | IOException e) {
                    // Fall back to the unprocessed file.
                }
            }
            saveModeAndNotify(item);
            closeBrowser();
        } else {
            super.onItemClick(parent, view, position, itemId);
        }
    }

    /**
     * Records the current folder's mode so reopening it restores the layout, then passes the item
     * to the listener.
     */
    public final void saveModeAndNotify(FileSystemItem item) {
        layoutModeCache.put(
                currentFolder.file.getPath(), layoutMode);
        ((FileBrowserListener) selectionListener).onEntrySelected(item);
    }

    /**
     * A null imageFile means the bytes still need a file, so they are written to a new one from
     * JpegUtils.createMiniImageFile; if that fails the spinner is hidden, a toast is shown and
     * nothing is selected.
     */
    public final void handleImageFile(File imageFile, String imageFileName, byte[] originalImage) {
        if (imageFile == null) {
            try {
                imageFile = JpegUtils.createMiniImageFile();
                FileNameUtils.writeAllBytes(originalImage, imageFile);
            } catch (IOException e) {
                rootView.findViewById(R.id.spinner).setVisibility(View.GONE);
                Toast.makeText(requireContext(), R.string.image_processing_failed, Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // The returned item carries imageFileName as its name, which can differ from the name of
        // the file actually written.
        saveModeAndNotify(FileSystemItem.createFile(new RawOperaFile(imageFile), imageFileName));
        closeBrowser();
    }

    @Override
    public void onClose() {
        ((FileBrowserListener) selectionListener).onClose();
    }

    /**
     * Shows one checkable row per layout mode; picking a row is handled by
     * LayoutModeClickListener.
     */
    public final void showLayoutModeDialog() {
        AlertDialogBuilder dialog =
                new AlertDialogBuilder(
                        getActivity(), R.style.OperaDialog_NoFooter);
        dialog.setContentCallback(new AlertDialogBuilder.ContentCallback() {
            @Override
            public void inflateContent(AlertDialogBuilder dialog, LayoutInflater inflater, ViewGroup container) {
                inflater.inflate(
                        R.layout.file_browser_layout_mode_choices, container);
                ViewGroup settingsRadioGroup = container.findViewById(R.id.settings_radio_group);
                addLayoutChoice(
                        FileBrowserFragment.this, dialog, inflater, settingsRadioGroup,
                        R.drawable.file_manager_list,
                        R.string.file_browser_layout_mode_list, LAYOUT_LIST);
                addLayoutChoice(
                        FileBrowserFragment.this, dialog, inflater, settingsRadioGroup,
                        R.drawable.file_manager_grid,
                        R.string.file_browser_layout_mode_grid, LAYOUT_GRID);
                addLayoutChoice(
                        FileBrowserFragment.this, dialog, inflater, settingsRadioGroup,
                        R.drawable.file_manager_full,
                        R.string.file_browser_layout_mode_full, LAYOUT_FULL);
            }
        });
        dialog.setTitle(R.string.file_browser_layout_mode_title);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public static void addLayoutChoice(
            FileBrowserFragment fragment,
            AlertDialogBuilder dialog, LayoutInflater inflater, ViewGroup parent,
            int iconResId, int textResId, int mode) {
        // Each row gets its text resource as id and its mode as tag, and is checked when it
        // matches the current layoutMode.
        CheckBox item =
                (CheckBox) inflater.inflate(
                        R.layout.file_browser_layout_mode_choice_item,
                        parent, false);
        item.setId(textResId);
        item.setTag(mode);
        item.setText(
                fragment.getResources().getString(textResId));
        item.setChecked(mode == fragment.layoutMode);
        item.setStartEndDrawables(
                new GlyphDrawable(
                        GlyphDrawableLoader
                                .loadGlyphDrawable(
                                        fragment.requireContext(), iconResId)),
                GlyphDrawableLoader
                        .loadGlyphDrawable(
                                fragment.requireContext(),
                                R.string.glyph_file_browser_layout_check),
                true);
        item.setOnClickListener(new LayoutModeClickListener(fragment, dialog));
        parent.addView(item);
    }

    public static void addImageSizeChoice(
            FileBrowserFragment fragment, LayoutInflater inflater, ViewGroup parent,
            int labelResId, Point size, View.OnClickListener clickListener) {
        // The row is tagged with its label resource for the click listener and shows the size as
        // width x height, for example Point(640, 480) shows "640x480".
        View item = inflater.inflate(R.layout.file_browser_image_size_item, parent, false);
        item.setTag(labelResId);
        item.setOnClickListener(clickListener);
        ((TextView) item.findViewById(com.opera.mini.pro.R.id.text))
                .setText(fragment.getResources().getString(labelResId));
        ((TextView) item.findViewById(R.id.size))
                .setText(String.format("%dx%d", size.x, size.y));
        parent.addView(item);
    }

    /**
     * Builds the layout manager for the current mode: list is vertical with extra layout space of
     * a quarter of the height, grid uses computeColumnCount columns, and full mode is horizontal
     * with half the width as extra space; for a 1080 by 1920 view those are 480 and 540 px.
     */
    public final void applyLayoutManager() {
        LinearLayoutManager cardsManager = null;
        int horizontalPadding = 0;
        int verticalPadding = 0;
        int halfVisibleArea = recyclerView.getWidth() / 2;
        int quarterVisibleArea = recyclerView.getHeight() / 4;
        int overlayIcon = R.string.glyph_file_view_list;
        switch (layoutMode) {
            case LAYOUT_LIST: {
                cardsManager = new ExtraLayoutSpaceLinearLayoutManager
                        (recyclerView.getContext(), RecyclerView.VERTICAL, quarterVisibleArea);
                horizontalPadding = getResources().getDimensionPixelSize(R.dimen.file_browser_list_horizontal_pad);
                overlayIcon = R.string.glyph_file_view_list;
                break;
            }
            case LAYOUT_GRID: {
                cardsManager = new LayoutDirectionGridLayoutManager(
                        recyclerView, computeColumnCount(),
                        RecyclerView.VERTICAL, quarterVisibleArea);
                horizontalPadding = getResources().getDimensionPixelSize(R.dimen.file_browser_grid_side_pad);
                verticalPadding = horizontalPadding;
                overlayIcon = R.string.glyph_file_view_grid;
                break;
            }
            default: {
                cardsManager = new ExtraLayoutSpaceLinearLayoutManager
                        (recyclerView.getContext(), RecyclerView.HORIZONTAL, halfVisibleArea);
                horizontalPadding = getResources().getDimensionPixelSize(R.dimen.file_browser_grid_side_pad);
                verticalPadding = horizontalPadding;
                overlayIcon = R.string.glyph_file_view_full;
                break;
            }
        }

        recyclerView.setLayoutManager(cardsManager);
        recyclerView.setPadding(
                horizontalPadding, verticalPadding,
                horizontalPadding, verticalPadding);
        // Only the scrolling axis shows a scroll bar: horizontal in full mode, vertical otherwise.
        recyclerView.setVerticalScrollBarEnabled(layoutMode != LAYOUT_FULL);
        recyclerView.setHorizontalScrollBarEnabled(layoutMode == LAYOUT_FULL);
        recyclerView.scrollState =
                layoutMode != FileBrowserFragment.LAYOUT_FULL
                        ? 0
                        : 1;

        // The toggle action's icon shows the mode now applied.
        StylingImageView actionView = (StylingImageView) actionBar.actionBarConfig.findViewInContainer(R.id.tree_browser_action);
        actionView.setImageResource(overlayIcon);
    }

    public final int computeColumnCount() {
        // Three columns when the view is wider than 4:3, otherwise two; 1920 by 1080 gives 1.78
        // and 3 columns, 1080 by 1920 gives 0.56 and 2. Float division means a zero height does
        // not throw: width over zero gives 3, and zero over zero gives NaN, which compares false
        // and gives 2.
        float viewAspectRatio =
                (float) recyclerView.getWidth() / recyclerView.getHeight();
        final float wideAspectRatio = 1.33F;
        if (viewAspectRatio > wideAspectRatio) {
            return 3;
        } else {
            return 2;
        }
    }

    public final void processImage(
            File imageFile, String imageFileName,
            byte[] originalImage, JpegUtils.ExifInfo exifInfo, int quality) {
        // Images whose longer side exceeds 320 px get a dialog offering the listed widths with
        // their labels; for example 4000 by 3000 has a long side of 4000 and shows the dialog.
        if (Math.max(exifInfo.width, exifInfo.height) > 320) {
            int[] widths = { 320, 640, 1632, };
            int[] labels = {
                    R.string.image_size_small, R.string.image_size_medium,
                    R.string.image_size_large,
            };
            AlertDialogBuilder dialog = new AlertDialogBuilder(getActivity());
            dialog.setContentCallback(
                    new ImageSizeChoices(
                            this, widths,
                            Math.max(exifInfo.width, exifInfo.height), exifInfo,
                            labels,
                            new ImageSizeClickListener(
                                    this, dialog, exifInfo, imageFile, imageFileName,
                                    originalImage, quality)));
            dialog.setTitle(R.string.image_processing_title);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } else if (hasCamera && exifInfo.orientation != 0) {
            resizeJpegAsync(
                    originalImage, quality, exifInfo.orientation,
                    exifInfo.width, exifInfo.height, imageFileName);
        } else {
            handleImageFile(imageFile, imageFileName, originalImage);
        }
    }

    /**
     * Shows the spinner, which blocks back and up navigation, then starts
     * JpegUtils.saveScaledImage; the callback either continues to handleImageFile with the written
     * file or hides the spinner and shows a toast.
     */
    public final void resizeJpegAsync(
            byte[] originalImage, int maxSizePx, int exifOrientation,
            int sourceWidth, int sourceHeight, final String imageFileName) {
        ImageCallback callback = new ImageCallback() {

            @Override
            public void onImageSaved(File file) {
                handleImageFile(file, imageFileName, originalImage);
            }

            @Override
            public void onFailure() {
                rootView.findViewById(R.id.spinner).setVisibility(View.GONE);
                Toast.makeText(requireContext(), R.string.image_processing_failed, Toast.LENGTH_SHORT).show();
            }
        };
        View spinner = rootView.findViewById(R.id.spinner);
        spinner.setVisibility(View.VISIBLE);
        final PullSpinner pullSpinner = (PullSpinner) ((ViewGroup) spinner).getChildAt(0);
        pullSpinner.showStatic(true);
        pullSpinner.transitionTo(2);

        JpegUtils.saveScaledImage(
                originalImage, maxSizePx, exifOrientation, sourceWidth, sourceHeight, callback);
    }

}
