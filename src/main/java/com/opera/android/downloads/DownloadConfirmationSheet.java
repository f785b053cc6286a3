/*
 * A slide-in sheet that asks the user to confirm a download before it is saved, played or opened.
 * animateShow keeps the sheet invisible until the download item is ready. It waits for either a
 * 2-second timeout or the item's finishAction, both of which run the shared PendingHide.
 * PendingHide then saves straight away without showing anything when no confirmation is needed, or
 * makes the sheet visible and starts the superclass show animation. While shown, storage checks
 * drive an animated error area, and the rename editor sanitises names and limits them to 255 UTF-8
 * bytes. saveDownload handles duplicates and overwrites and flies the file icon. Every exit passes
 * through setState, and reportAndFinish posts the stats event and decides whether the download
 * keeps running.
 */
package com.opera.android.downloads;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.opera.android.ShowDownloadsOperation;
import com.opera.android.SoftKeyboardVisibilityEvent;
import com.opera.android.browser.Browser;
import com.opera.android.custom_views.ObservableEditText;
import com.opera.android.settings.SettingsManager;
import com.opera.android.toasts.Toaster;
import com.opera.mini.pro.R;

import java.util.List;

import unnamed.AbstractFile;
import unnamed.AlertDialogBuilder;
import unnamed.BooleanCallbacks;
import unnamed.MediaPlaybackController;
import unnamed.RequestOwner;
import unnamed.AppContext;
import unnamed.ContentTypes;
import unnamed.DebouncedClickListener;
import unnamed.DownloadConfirmationDialog;
import unnamed.DownloadDialogType;
import unnamed.DownloadItem;
import unnamed.DownloadStarter;
import unnamed.DownloadUtils;
import unnamed.EventBus;
import unnamed.FileNameUtils;
import unnamed.SheetPlayTimeListener;
import unnamed.GlyphDrawableLoader;
import unnamed.HideTask;
import unnamed.IconFlightCallback;
import unnamed.IconFlightRegistry;
import unnamed.DownloadIconView;
import unnamed.LinkInfo;
import unnamed.MainThread;
import unnamed.MediaPlayerHolder;
import unnamed.MediaPlayers;
import unnamed.VideoPlayback;
import unnamed.MiscUtils;
import unnamed.NoOpEditTextListener;
import unnamed.PendingAction;
import unnamed.PendingRequest;
import unnamed.PermissionCallback;
import unnamed.PermissionManager;
import unnamed.ArticleCollection;
import unnamed.PopupMenu;
import unnamed.RenameDoneListener;
import unnamed.RetryController;
import unnamed.RuntimeMethodAnnotation;
import unnamed.SavePermissionCallback;
import unnamed.PreferenceStore2;
import unnamed.SheetState;
import unnamed.SimpleTextWatcher;
import unnamed.SlideInPopupView;
import unnamed.SoftInputModeController;
import unnamed.StoragePermissionHelper;
import unnamed.Tab;
import unnamed.ViewUtils;

/** Bottom sheet that asks the user to confirm a download and choose what to do with it. */
public class DownloadConfirmationSheet extends SlideInPopupView implements InputFilter {
    /**
     * Type of the host field; it declares no methods.
     */
    public interface Callback {}

    /**
     * Bus event posted when a new download starts playing from the sheet; the subscriber turns it
     * into isPlaying, which stops reportAndFinish from cancelling the download.
     */
    public static final class DownloadPlaying {}

    public View nameRow;
    public FrameLayout fileInfoContainer;
    /**
     * Receives the rename and change-location choices from the popup built in showContextMenu.
     */
    public final ContextMenuHandler contextMenuHandler = new ContextMenuHandler();
    /**
     * This field and the rename editor fields below are looked up lazily the first time Rename is
     * picked.
     */
    public TextView filenameLengthIndicator;
    public ObservableEditText filenameEditText;
    /**
     * Set by saveDownload when the icon flight starts and registered with the download manager's
     * flight registry.
     */
    public DownloadIconView.AnimationEventListener iconAnimation;
    /**
     * Becomes true only when saveDownload stores the file. It selects the hide animation and makes
     * reportAndFinish keep the download rather than stop it.
     */
    public boolean downloadStarted;
    public View secondaryButton;
    /**
     * True when the sheet was never shown and the save runs directly after the permission request;
     * setState then finishes without calling hide().
     */
    public boolean retrying;
    public View okButton;
    /**
     * Overwrite confirmation dialog kept from the last ConfirmOverwrite result in saveDownload.
     */
    public AlertDialogBuilder overwriteDialog;

    /**
     * Last state given to setState; reportAndFinish sends it in the stats event.
     */
    public SheetState state = SheetState.HIDDEN;

    /** Reported in the stats event; null while the corresponding option was not offered. */
    public Boolean changeLocationRequested;
    /**
     * Set to false together with changeLocationRequested the first time the menu opens, and to
     * true when Rename is chosen.
     */
    public Boolean renameRequested;
    /**
     * showErrorText sets this from null to false the first time an error area animates, and sets
     * errorShownAgain to false as well only when suppressFirstError is set.
     */
    public Boolean errorShown;
    public Boolean errorShownAgain;
    /**
     * Rows times the minimum item height, computed by updateOptionRows; the error animation grows
     * the container to this value and shrinks it back from it.
     */
    public int containerHeight;
    /**
     * Current error text, or null when no error is shown; showErrorText compares old and new
     * values to decide whether to animate.
     */
    public String errorMessage;
    public View messageContainer;
    /**
     * Set by the DownloadPlaying event; when the sheet finishes without a save, reportAndFinish
     * stops the download only if this is false.
     */
    public boolean isPlaying;
    public View renameContainer;

    /**
     * At most one height animation runs at a time; showErrorText cancels the previous one before
     * starting another.
     */
    public ValueAnimator heightAnimator;
    /**
     * Registered in showAndResume, and unregistered in animateHide or when a save succeeds.
     */
    public DownloadEventSubscriber eventSubscriber;
    /**
     * Tab the download came from; reportAndFinish posts a close operation for it when it is not
     * visible.
     */
    public Tab downloadTab;
    public Callback host;
    /**
     * A single instance serves as both the delayed timeout runnable and the item's finishAction,
     * so removeCallbacks and the finishAction check can find and cancel it.
     */
    public final PendingHide pendingHide = new PendingHide();
    /**
     * Used by finishRename to restore the soft input mode after the keyboard is hidden.
     */
    public SoftInputModeController keyboardHelper;
    /**
     * Kept up to date from SoftKeyboardVisibilityEvent by the subscriber.
     */
    public boolean keyboardVisible;
    /**
     * Set when Rename is chosen while the window has no focus; onWindowFocusChanged then shows the
     * keyboard once focus returns.
     */
    public boolean pendingFocusRename;
    public boolean shownFromLink;
    public boolean suppressFirstError;
    public View renameDoneButton;
    /**
     * Must be a RetryController.RetryAction, because runPendingAction casts it to that type.
     */
    public PendingAction pendingAction;
    public boolean renameStarted;
    /**
     * Callback of the storage-permission request made by registerPermissionListener; animateHide
     * takes it out of the PermissionManager's pending list.
     */
    public PermissionCallback permissionCallback;

    /**
     * Once the chosen folder comes back, it becomes the model's custom location and the storage
     * check runs again, so the error area and option rows reflect the new folder.
     */
    public final StoragePermissionHelper nameSetter =
            new StoragePermissionHelper(folder -> {
                        this.sheetModel.customLocation = folder;
                        checkStorageSpace();
                    }
            );

    /**
     * Holds the download item, any existing item, the file name and the location; it must be set
     * before the sheet is shown, since nearly every method reads it.
     */
    public DownloadStarter sheetModel;

    public LinearLayout optionsContainer;
    public BooleanCallbacks animationTarget;
    public RequestOwner playbackRequest;

    /**
     * Standard inflation constructor; the child views and the model are assigned in fields
     * afterwards.
     */
    public DownloadConfirmationSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Calls SlideInPopupView.animateShow directly, skipping this class's animateShow override,
     * which would otherwise start the ready-wait again.
     */
    public static void superShow(DownloadConfirmationSheet sheet, Runnable action) {
        sheet.callSuperShow(action);
    }

    /**
     * Static bridges that let helper classes reach the context menu and setState.
     */
    public static void openContextMenu(DownloadConfirmationSheet sheet, View view) {
        sheet.showContextMenu(view);
    }

    public static void applyState(DownloadConfirmationSheet sheet, SheetState target) {
        sheet.setState(target);
    }

    /**
     * Shows or hides the rows tagged for changing location and removing files, then sizes the
     * container and its first child to the number of visible rows. A row not found by its tag is
     * left alone and not counted.
     */
    public final void updateOptionRows(boolean showChangeLocation, boolean showRemoveFiles) {
        final ViewGroup linearContainer = (ViewGroup) fileInfoContainer.getChildAt(0);

        View changeLocationRow = fileInfoContainer.findViewWithTag("downloads_change_location");
        View removeCopiesRow = fileInfoContainer.findViewWithTag("downloads_remove_files");

        int viewCount = 0;
        if (changeLocationRow != null) {
            if (showChangeLocation) {
                changeLocationRow.setVisibility(VISIBLE);
                viewCount++;
            } else {
                changeLocationRow.setVisibility(GONE);
            }
        }

        if (removeCopiesRow != null) {
            if (showRemoveFiles) {
                removeCopiesRow.setVisibility(VISIBLE);
                viewCount++;
            } else {
                removeCopiesRow.setVisibility(GONE);
            }
        }

        // Worked example: with both rows visible and a minimum item height of 56 px, the height is
        // 2 × 56 = 112 px; with no rows visible it is 0.
        containerHeight = getResources()
                .getDimensionPixelSize(R.dimen.download_confirmation_item_min_height)
                * viewCount;

        ViewGroup.LayoutParams params = fileInfoContainer.getLayoutParams();
        params.height = containerHeight;
        fileInfoContainer.setLayoutParams(params);

        // The inner linear layout gets the same height, so its rows are not laid out taller than
        // the animated container.
        ViewGroup.LayoutParams paramsChildContainer = linearContainer.getLayoutParams();
        paramsChildContainer.height = containerHeight;
        linearContainer.setLayoutParams(paramsChildContainer);
    }

    /**
     * Pass null to clear the error. If an error is already showing and only its text changes, the
     * text is updated without any animation.
     */
    public final void showErrorText(String text) {
        boolean isError = text != null;
        boolean wasError = errorMessage != null;
        // Clearing when nothing is shown does nothing, so no collapse animation runs on a
        // container that is already hidden.
        if (errorMessage == null && text == null) return;
        errorMessage = text;

        TextView textView = messageContainer.findViewById(R.id.description);
        if (isError) {
            // The container must be visible before the animation grows it from 0, because the end
            // listener only ever hides it.
            fileInfoContainer.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            textView.setText(errorMessage);
        } else {
            textView.setVisibility(View.GONE);
        }

        if (!wasError || errorMessage == null) {
            // Only animate when the error appears or disappears, not when its text changes.
            messageContainer.setEnabled(!isError);
            // While an error shows, the message container and any secondary button are disabled.
            if (secondaryButton != null) {
                secondaryButton.setEnabled(!isError);
            }
            // With an existing item, OK is enabled only when there is no error and the current
            // name resolves to that same file.
            if (sheetModel.hasExisting()) {
                okButton.setEnabled(!isError && sheetModel.isSameFile(sheetModel.getFileName()));
            }

            // Listeners are removed before cancel, because cancelling fires onAnimationEnd and the
            // old collapse listener would otherwise set the container to GONE during a new expand.
            if (heightAnimator != null) {
                heightAnimator.removeAllListeners();
                heightAnimator.cancel();
            }
            // Appearing runs from 0 to containerHeight and disappearing runs the other way, over
            // 300 ms. Alpha follows the animated fraction, for example 0.5 at mid-way, giving
            // half-transparent on the way in or out.
            heightAnimator =
                    ValueAnimator.ofInt(isError ? 0 : containerHeight, isError ? containerHeight
                                                                               : 0);
            heightAnimator.setDuration(300);
            heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    if (isError) {
                        fileInfoContainer.setAlpha(animator.getAnimatedFraction());
                    } else {
                        fileInfoContainer.setAlpha(1 - animator.getAnimatedFraction());
                    }

                    ViewGroup.LayoutParams layoutParams = fileInfoContainer.getLayoutParams();
                    layoutParams.height = (int) heightAnimator.getAnimatedValue();
                    fileInfoContainer.setLayoutParams(layoutParams);
                }
            });
            heightAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // On collapse the container goes GONE only after the height reaches 0, so it
                    // does not vanish mid-animation.
                    if (!isError) {
                        fileInfoContainer.setVisibility(GONE);
                    }
                }
            });
            heightAnimator.start();

            if (errorShown == null) {
                errorShown = false;
                if (suppressFirstError) {
                    errorShownAgain = false;
                }
            }
        }
    }

    public final void showContextMenu(View v) {
        // The first opening marks both options as offered but not chosen, so the stats event
        // reports false instead of null.
        if (changeLocationRequested == null) renameRequested = changeLocationRequested = false;

        PopupMenu menu = new PopupMenu(getContext(), contextMenuHandler, v, true);
        menu.addItem(R.string.context_menu_rename, R.string.glyph_download_option_rename);
        // Change location is offered only below Android 10 (API 29); on newer versions the menu
        // holds only Rename.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
            menu.addItem(R.string.context_menu_change_location,
                    R.string.glyph_download_option_change_location);
        menu.options.autoDismiss = false;
        menu.show();
    }

    /**
     * Continues the show once the download item is ready or the wait has timed out. Its own
     * pendingAction field shadows the sheet's and holds the completion passed to animateShow.
     */
    public class PendingHide implements Runnable {
        public Runnable pendingAction;

        /**
         * When the sheet is not needed, it stays GONE and the save is requested at once, with
         * overwrite confirmed and without opening or showing in downloads.
         */
        public final void retryOrShow() {
            if (!shouldShowConfirmation(DownloadConfirmationSheet.this)) {
                // Save without showing the sheet once the permission request is answered.
                setVisibility(GONE);
                retrying = true;
                registerPermissionListener(DownloadConfirmationSheet.this, true, false, false);
                return;
            }
            showAndResume();
        }

        /**
         * Makes the sheet visible and starts the real show animation. pendingAction is non-null
         * only until the first call, so the animation and the bus subscription start just once
         * even if this is reached again from saveDownload's error path.
         */
        public final void showAndResume() {
            // Called for its effect: it refreshes the error text and option rows for the current
            // folder; the result is not needed here.
            isStorageReady(DownloadConfirmationSheet.this);

            // Show the UI first.
            setVisibility(VISIBLE);

            // If the file source resolves to a file, that file is deleted and then set as the
            // download's location.
            AbstractFile file = sheetModel.download.fileSource.resolveFile();
            if (file != null) {
                file.delete();
                sheetModel.download.setLocation(file);
            }

            Runnable action = pendingAction;
            if (action != null) {
                superShow(DownloadConfirmationSheet.this, action);
                pendingAction = null;

                eventSubscriber = new DownloadEventSubscriber();
                EventBus.register(eventSubscriber);
            }
        }

        @Override
        public void run() {
            // Both the timeout and finishAction lead here. Removing the posted copy and clearing
            // the callback makes sure this runs only once.
            MainThread.mainHandler.removeCallbacks(this);
            // Clears the item's finishAction so a later completion does not run this again after
            // the timeout has already fired.
            DownloadItem item = sheetModel.download;
            if (item.finishAction != null) {
                item.finishAction = null;
            }

            // A timeout can arrive before the item is ready. The item's state is refreshed; if it
            // has failed, the sheet finishes with an error toast instead of showing.
            DownloadItem current = sheetModel.download;
            if (!current.ready) {
                current.refreshState();
                // The failure path runs the show completion itself, posts a hide, shows a toast
                // with the failure cause and reports the outcome, so the caller is never left
                // waiting.
                if (sheetModel.download.state == DownloadItem.DownloadState.FAILED) {
                    if (pendingAction != null) {
                        pendingAction.run();
                    }
                    pendingAction = null;
                    post(new HideTask(DownloadConfirmationSheet.this));
                    String toastText = getContext().getString(R.string.download_error_toast,
                            DownloadUtils.getErrorText(getContext(),
                                    sheetModel.download.getFailureCause()));
                    com.opera.android.toasts.Toast.makeText(getContext(),
                            toastText)
                            .show(true);
                    reportAndFinish();
                    return;
                }
            }
            // Reached when the item is ready, or still not ready but not failed after the timeout.
            retryOrShow();
        }
    }

    /**
     * Bus handlers, found through RuntimeMethodAnnotation. They are only registered while the
     * sheet is shown and no save has succeeded.
     */
    public final class DownloadEventSubscriber {
        @RuntimeMethodAnnotation
        public void onDownloadUpdated(DownloadUpdateEvent event) {
            // Only updates for this sheet's own download refresh the name and size labels.
            if (event.download.equals(sheetModel.download)) {
                updateFileInfo();
            }
        }

        @RuntimeMethodAnnotation
        public void onKeyboardVisibilityChanged(SoftKeyboardVisibilityEvent event) {
            keyboardVisible = event.visible;
        }

        @RuntimeMethodAnnotation
        public void onDownloadPlaying(DownloadPlaying event) {
            isPlaying = true;
        }
    }

    /**
     * Returns true when saving may go ahead. Without write permission no check is made and true is
     * returned, so the storage error can only appear after permission is granted.
     */
    public final boolean checkStorageSpace() {
        // Storage is only checked once the write permission is available.
        PermissionManager perms = AppContext.getPermissionManager();
        if (!perms.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
            return true;
        }

        DownloadStarter model = sheetModel;
        AbstractFile folder = model.getLocation();
        DownloadStarter.StartResult status;
        // A missing or unwritable folder gives LocationError before free space is checked.
        if (!folder.exists() || !folder.canWrite()) {
            status = DownloadStarter.StartResult.LocationError;
        } else if (!DownloadUtils.hasEnoughSpace(model.context, model.getLocation(), model.download)) {
            status = DownloadStarter.StartResult.InsufficientStorage;
        } else {
            status = DownloadStarter.StartResult.Ok;
        }

        switch (status) {
            case Ok:
                showErrorText(null);
                return true;
            case LocationError:
                // For a folder error only the change-location row is shown; a lack of space shows
                // both rows, so files can also be removed.
                updateOptionRows(true, false);
                showErrorText(getContext().getString(R.string.folder_unavailable));
                return false;
            case InsufficientStorage:
                updateOptionRows(true, true);
                showErrorText(getContext().getString(R.string.not_enough_space_error));
                return false;
        }
        return false;
    }

    /**
     * Each edit is sanitised, keeps the spans of its source, and is then cut from its end until
     * the whole name fits. Example: text outside the replaced range uses 250 bytes and "abcdefgh"
     * is pasted, so 5 bytes are allowed; the loop drops one char at a time and keeps "abcde".
     */
    @Override
    public CharSequence filter(
            CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The whole name, including the text around the edit, is limited to 255.
        CharSequence result = DownloadUtils.sanitizeFileName(source.subSequence(start, end).toString());
        if (source instanceof Spanned) {
            SpannableString extract = new SpannableString(result);
            TextUtils.copySpansFrom((Spanned) source, start, end, null, extract, 0);
            result = extract;
        }

        // length always equals the length of result; the loop keeps the two in step.
        int length = result.length();
        final int allowedInName = 255 - DownloadUtils.utf8Length(dest.subSequence(0, dstart).toString())
                - DownloadUtils.utf8Length(dest.subSequence(dend, dest.length()).toString());

        while (DownloadUtils.utf8Length(result.toString()) > allowedInName) {
            // Do not cut a surrogate pair in half.
            char lastChar = result.charAt(length - 1);
            // For a surrogate pair the extra decrement removes both halves together. An emoji is
            // two chars but 4 UTF-8 bytes.
            if (Character.isLowSurrogate(lastChar))
                --length;
            // Nothing fits: returning an empty string rejects the whole insertion.
            if (--length <= 0) return "";
            result = result.subSequence(0, length);
        }
        return result;
    }

    /**
     * Before the superclass hides the sheet, the bus subscriber is dropped and the outcome is
     * reported. This sheet's storage-permission request is removed from the manager's pending map,
     * so an answer arriving later does not try to save.
     */
    @Override
    public void animateHide(Runnable pendingAction) {
        if (eventSubscriber != null) {
            EventBus.unregisterQuietly(eventSubscriber);
            eventSubscriber = null;
        }

        if (permissionCallback != null) {
            PermissionManager permissions = AppContext.getPermissionManager();
            PermissionCallback callback = permissionCallback;
            List<PendingRequest> requests =
                    permissions.pendingRequests.get("android.permission.WRITE_EXTERNAL_STORAGE");
            if (requests != null) {
                PendingRequest match = null;
                for (PendingRequest request : requests) {
                    // Requests are matched by identity with the exact callback this sheet
                    // registered.
                    if (request.callback == callback) {
                        match = request;
                        break;
                    }
                }
                if (match != null) {
                    requests.remove(match);
                    // The permission key is removed once its list is empty, so no empty list stays
                    // in the map.
                    if (requests.isEmpty()) {
                        permissions.pendingRequests.remove("android.permission.WRITE_EXTERNAL_STORAGE");
                    }
                }
            }
            permissionCallback = null;
        }

        reportAndFinish();
        super.animateHide(pendingAction);
    }

    /**
     * Stores the completion for PendingHide and keeps the sheet INVISIBLE (laid out but not seen)
     * until the item is ready.
     */
    @Override
    public void animateShow(Runnable pendingAction) {
        pendingHide.pendingAction = pendingAction;
        setVisibility(INVISIBLE);

        // If the item is not ready, pendingHide is posted as a 2000 ms timeout and also set as the
        // item's finishAction. Whichever runs first removes the other in PendingHide.run.
        if (!sheetModel.download.ready) {
            MainThread.postDelayed(pendingHide, 2000);
            DownloadItem item = sheetModel.download;
            if (item.ready) {
                pendingHide.run();
            } else {
                // The download item calls pendingHide through finishAction when it becomes ready.
                item.finishAction = pendingHide;
            }
        } else {
            // An item that is already ready skips the wait entirely.
            pendingHide.retryOrShow();
        }
    }

    /** Updates the length indicator while the user edits the filename. */
    public class FilenameTextWatcher extends SimpleTextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            String filename = s.toString();
            // Counts UTF-8 bytes, as the filter does, so the indicator matches the 255-byte limit;
            // "é" counts 2 and "a" counts 1.
            int fileNameLengthBytes = DownloadUtils.utf8Length(filename);
            String attributionString = getContext().getString(
                    R.string.download_filename_length_indicator,
                    fileNameLengthBytes, 255);
            filenameLengthIndicator.setText(attributionString);

            // A name that is empty or only whitespace disables the done button, and so also the
            // Enter key path.
            boolean isEnabled = !filename.trim().isEmpty();
            renameDoneButton.setEnabled(isEnabled);
        }
    }

    /**
     * Back or losing focus ends renaming without applying the typed name.
     */
    public class FilenameFocusListener extends NoOpEditTextListener {
        @Override
        public void onBackPressed(ObservableEditText editorView) {
            finishRename(DownloadConfirmationSheet.this, false);
        }

        @Override
        public void onFocusChange(ObservableEditText v, boolean hasFocus) {
            if (!hasFocus) {
                finishRename(DownloadConfirmationSheet.this, false);
            }
        }
    }

    public class EditorActionListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Enter was pressed, complete filename editing.
            if (renameDoneButton.isEnabled()) {
                finishRename(DownloadConfirmationSheet.this, true);
            }
            // The action is always consumed, even when the done button is disabled, so Enter never
            // runs a default IME action.
            return true;
        }
    }

    public final class ContextMenuHandler implements PopupMenu.DialogListener {
        /**
         * Popup currently shown, or null after dismissal.
         */
        public PopupMenu.DialogData activeMenu;

        @Override
        public void onShow(PopupMenu.DialogData menu) {
            activeMenu = menu;
        }

        @Override
        public void onDismiss() {
            activeMenu = null;
        }

        /**
         * Returns true for every id, so the menu treats any selection as handled.
         */
        @Override
        public boolean onItemSelected(int id) {
            switch (id) {
                case R.string.context_menu_rename:
                    renameRequested = true;

                    // Lazy init.
                    if (filenameEditText == null) {
                        filenameEditText =
                                renameContainer.findViewById(R.id.filename_edit_text);
                        filenameLengthIndicator =
                                renameContainer.findViewById(R.id.filename_length_indicator);
                        renameDoneButton = renameContainer.findViewById(R.id.rename_done_button);

                        // The sheet itself is the input filter, so every typed or pasted change
                        // passes through filter().
                        filenameEditText.listener = new FilenameFocusListener();
                        filenameEditText.addTextChangedListener(new FilenameTextWatcher());
                        filenameEditText.setOnEditorActionListener(new EditorActionListener());
                        filenameEditText.setFilters(new InputFilter[] {DownloadConfirmationSheet.this});
                        renameDoneButton.setOnClickListener(new RenameDoneListener(DownloadConfirmationSheet.this));
                    }

                    nameRow.setVisibility(GONE);
                    renameContainer.setVisibility(VISIBLE);

                    // Only the base name is preselected. For "song.mp3", length 8 minus "mp3" plus
                    // its dot gives selection 0..4, "song"; a name without an extension is
                    // selected whole.
                    String filename = sheetModel.getFileName();
                    String extension = FileNameUtils.getExtension(filename);
                    filenameEditText.setText(filename);
                    int selectionEnd = filename.length()
                            - (extension.isEmpty() ? 0 : extension.length() + 1);
                    filenameEditText.setSelection(0, selectionEnd);
                    filenameEditText.requestFocus();

                    // The keyboard can only be shown with window focus; otherwise it is deferred
                    // to onWindowFocusChanged.
                    if (hasWindowFocus()) {
                        ViewUtils.showKeyboard(getContext(), filenameEditText);
                        pendingFocusRename = false;
                    } else {
                        pendingFocusRename = true;
                    }
                    break;

                // Starts the folder choice through nameSetter, whose callback stores the new
                // location.
                case R.string.context_menu_change_location:
                    changeLocationRequested = true;
                    resetNameFromDefault(DownloadConfirmationSheet.this);
                    break;
            }
            return true;
        }
    }

    /**
     * Uses the model's current folder, or the default downloads path when that folder no longer
     * exists, creating its directories. It then asks nameSetter for storage permission with that
     * folder's URI.
     */
    public static void resetNameFromDefault(DownloadConfirmationSheet sheet) {
        AbstractFile folder = sheet.sheetModel.getLocation();
        if (!folder.exists()) {
            String defaultLocation = PreferenceStore2.getSettingsManager().getDefaultDownloadsPath();
            folder = AbstractFile.fromPath(defaultLocation);
            folder.mkdirs();
        }
        sheet.nameSetter.requestStoragePermission(folder.getUri().toString());
    }

    /**
     * Clears the flag so a later focus change does not show the keyboard again.
     */
    public static void showKeyboard(DownloadConfirmationSheet downloadConfirmationSheet) {
        ViewUtils.showKeyboard(downloadConfirmationSheet.getContext(), downloadConfirmationSheet.filenameEditText);
        downloadConfirmationSheet.pendingFocusRename = false;
    }

    /**
     * Carries the open/show flags from the original save request into the overwrite dialog.
     */
    public class OverwriteClickListener implements DialogInterface.OnClickListener {
        public final boolean openAfterSave;
        public final boolean showInDownloads;

        public OverwriteClickListener(boolean openAfterSave, boolean showInDownloads) {
            this.openAfterSave = openAfterSave;
            this.showInDownloads = showInDownloads;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // Only the positive button saves again, now with overwrite confirmed; the negative
            // button just closes the dialog, leaving the sheet as it was.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                saveDownload(DownloadConfirmationSheet.this, true, openAfterSave, showInDownloads);
            }
        }
    }

    /**
     * Any dismissal request becomes a HIDDEN state change, so it is reported and finished like any
     * other exit.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    public void onDismissRequested() {
        setState(SheetState.HIDDEN);
    }

    /**
     * Inflates an option row into the parent and fills in its icon and title. A description id of
     * 0 means none, and the description view keeps its layout visibility.
     */
    public final View addOption(LayoutInflater inflater, ViewGroup parent, int icon, int title, int description) {
        View layout = inflater.inflate(R.layout.download_confirmation_option, parent, false);
        parent.addView(layout);

        ImageView iconView = layout.findViewById(com.opera.mini.pro.R.id.icon);
        iconView.setImageResource(icon);

        TextView titleView = layout.findViewById(com.opera.mini.pro.R.id.title);
        titleView.setText(getResources().getString(title));

        // 0 is used as "no description", since 0 is not a valid resource id.
        if (description != 0) {
            TextView descriptionView = layout.findViewById(R.id.description);
            descriptionView.setText(getResources().getString(description));
            descriptionView.setVisibility(View.VISIBLE);
        }

        return layout;
    }

    /**
     * Option row whose debounced click plays or opens the item instead of saving it.
     */
    public final void addClickableOption(LayoutInflater inflater, ViewGroup container, int icon, int text) {
        View layout = addOption(inflater, container, icon, text, 0);
        DebouncedClickListener.setThrottledClickListener(layout, v -> startDownloadAction());
    }

    public final View addSaveOption(LayoutInflater inflater, ViewGroup container, int title, int icon,
            boolean overwriteConfirmed, Runnable beforeSave) {
        View layout = addOption(inflater, container, icon, title, 0);
        // Decided once when the row is built: the item must be openable and the network available
        // at that time.
        boolean showInDownloads = DownloadStarter.isOpenable(sheetModel.download)
                && AppContext.getConnectivityMonitor().getInfo().isAvailable();
        layout.setOnClickListener(new DebouncedClickListener(300) {
            @Override
            public void onThrottledClick(View view) {
                // The optional hook runs before the permission request, so its effects are in
                // place when the save proceeds.
                if (beforeSave != null) {
                    beforeSave.run();
                }
                registerPermissionListener(DownloadConfirmationSheet.this, overwriteConfirmed, true,
                        showInDownloads);
            }
        });
        return layout;
    }

    /**
     * Plays or opens the existing item if there is one, otherwise the pending download, then moves
     * the sheet to PLAYING.
     */
    public final void startDownloadAction() {
        DownloadStarter model = sheetModel;
        DownloadItem item = model.existing;
        if (item == null) {
            item = model.download;
        }

        ContentTypes.ContentType contentType = item.getInfo2();
        boolean opened;

        // Anything that is not audio or an audio playlist goes to the video player, with a
        // listener tied to the sheet and the item's render backend.
        if (!contentType.equals(ContentTypes.ContentType.AUDIO) && !contentType.equals(ContentTypes.ContentType.AUDIO_PLAYLIST)) {
            final Browser.RenderBackend backend = item.backend;
            SheetPlayTimeListener listener = new SheetPlayTimeListener(this, backend);
            getContext();
            VideoPlayback.Request request = MediaPlayers.createVideoPlayback(item);
            request.player.playTimeListener = listener;
            request.start();
            opened = true;
        } else {
            // Audio goes to the shared media player instead.
            opened = enqueueOpenDownload();
        }

        // Both branches set opened to true, so the sheet always moves to PLAYING here.
        if (opened) {
            // For a new download, the DownloadPlaying event sets isPlaying, so reportAndFinish
            // does not stop the download that is being played.
            if (!sheetModel.hasExisting()) {
                EventBus.post(new DownloadPlaying());
            }
            setState(SheetState.PLAYING);
        }
    }

    /**
     * Queues the pending download, not the existing item, tagged with the download-confirmation
     * source; it returns true in all cases.
     */
    public final boolean enqueueOpenDownload() {
        MediaPlayerHolder.getInstance().play(new ArticleCollection.PlaybackTracker(sheetModel.download,
                        ArticleCollection.PlaybackSource.DownloadConfirmation),
                null);
        return true;
    }

    /**
     * Posts the stats event, then settles the download. A started download may open the downloads
     * view; an unsaved one is stopped unless it is playing. A hidden source tab is then closed.
     */
    public final void reportAndFinish() {
        DownloadItem.Metadata metadata = sheetModel.download.metadata;
        // The feature flag is sent only when the item has metadata with valid link info; otherwise
        // null.
        DownloadDialogType feature = metadata != null && LinkInfo.Validator.isValid(metadata.linkInfo)
                ? metadata.linkInfo.featureFlag : null;

        EventBus.post(new DownloadDialogStatsEvent(state, sheetModel.getSource(),
                changeLocationRequested, renameRequested, errorShown, errorShownAgain, feature,
                shownFromLink));
        if (downloadStarted) {
            if (!AppContext.getDownloadManager().isQueued(sheetModel.download)) {
                SettingsManager settings = PreferenceStore2.getSettingsManager();
                // The disposition setting is stored as an index into
                // DownloadsDisposition.values().
                if (SettingsManager.DownloadsDisposition.values()[settings.getIntSetting("downloads_disposition")]
                        == SettingsManager.DownloadsDisposition.FOREGROUND) {
                    // Posted with no delay so the downloads view opens after the current hide work
                    // has finished.
                    MainThread.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.post(new ShowDownloadsOperation(sheetModel.download));
                        }
                    }, 0L);
                }
            }
        } else if (!isPlaying) {
            AppContext.getDownloadManager().stopDownload(sheetModel.download);
        }
        // Runs whether or not a download started, so a background tab opened only for the download
        // is closed.
        if (!downloadTab.isVisible()) {
            EventBus.post(new CloseDownloadTabOperation(downloadTab));
        }
    }

    @Override
    public int getDimmerValue() {
        return getResources().getInteger(R.integer.slide_in_popup_dimmer_value_settings);
    }

    /**
     * Records the state for reporting, then ends the sheet.
     */
    public final void setState(SheetState target) {
        state = target;
        // A retrying sheet was never shown, so hiding it would not run the usual teardown; this
        // branch does that teardown by hand instead.
        if (retrying) {
            // The sheet was never shown, so finish the pending hide directly.
            PendingHide hide = pendingHide;
            Runnable action = hide.pendingAction;
            if (action != null) {
                action.run();
            }
            hide.pendingAction = null;
            post(new HideTask(this));
            reportAndFinish();
            return;
        }
        // Normal path: the superclass hide, which leads to animateHide and reportAndFinish.
        hide();
    }

    public void onRetryClick(View target) {
        runPendingAction(pendingAction);
    }

    /**
     * Asks the retry controller to retry its request if the controller is still available, then
     * ends the sheet with the ERROR state.
     */
    public final void runPendingAction(PendingAction action) {
        RetryController.RetryAction retryAction = (RetryController.RetryAction) action;
        RetryController controller = retryAction.controllerRef.get();
        if (controller != null) {
            RetryController.retry(controller, retryAction.request);
        }

        setState(SheetState.ERROR);
    }

    /** Plays the media on its page instead of downloading it. */
    public void onPlayOnSiteClicked(View target) {
        // playbackRequest must be a MediaPlaybackRequest. Playback starts only if its owning
        // controller is still available, but the sheet moves to PLAYING either way.
        MediaPlaybackController.MediaPlaybackRequest request =
                (MediaPlaybackController.MediaPlaybackRequest) playbackRequest;
        MediaPlaybackController controller = request.owner.get();
        if (controller != null) {
            MediaPlaybackController.removeAndPlay(controller, request.url);
        }
        setState(SheetState.PLAYING);
    }

    /** Opens the already downloaded file with an app the user picks. */
    public void onOpenWithClicked(View target) {
        // Opens the existing item, not the pending download, and then treats the sheet as played.
        AppContext.getDownloadManager().openDownload(sheetModel.existing, getContext(), false, true);
        setState(SheetState.PLAYING);
    }

    /**
     * Differs from onOpenWithClicked only in the third argument, and it does not change state, so
     * the sheet stays open.
     */
    public void onOpenFolderClick(View target) {
        AppContext.getDownloadManager().openDownload(sheetModel.existing, getContext(), true, true);
    }

    /**
     * Refreshes the name and size labels from the model. It runs for each update event on this
     * download.
     */
    public final void updateFileInfo() {
        TextView filename = findViewById(R.id.download_filename);
        filename.setText(sheetModel.getFileName());

        // Synchronize size with item size
        long downloadSize = sheetModel.download.totalBytes;
        TextView sizeLabel = findViewById(R.id.download_size);
        // A total of 0 or less means the size is unknown, so the label is hidden instead of
        // showing "0 B".
        if (downloadSize > 0) {
            sizeLabel.setVisibility(VISIBLE);
            sizeLabel.setText(Formatter.formatShortFileSize(getContext(), downloadSize));
        } else {
            sizeLabel.setVisibility(GONE);
        }
    }

    /**
     * A started download uses the fade-out resource; any other outcome uses the snackbar-out
     * resource.
     */
    @Override
    public Animation createHideAnimation() {
        return downloadStarted
                ? AnimationUtils.loadAnimation(getContext(), R.anim.fragment_fade_out)
                : AnimationUtils.loadAnimation(getContext(), R.anim.snackbar_out);
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancels a pending show that has not run yet, so neither the timeout nor finishAction
        // fires after detach.
        if (pendingHide.pendingAction != null) {
            // Runs only while a show is still pending, that is, while pendingAction is set.
            MainThread.mainHandler.removeCallbacks(pendingHide);
            DownloadItem item = sheetModel.download;
            if (item.finishAction != null) {
                item.finishAction = null;
            }
            pendingHide.pendingAction = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // The keyboard is posted after focus returns instead of being shown inside the focus
        // callback.
        if (pendingFocusRename && hasWindowFocus) {
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    showKeyboard(DownloadConfirmationSheet.this);
                }
            });
        }
        super.onWindowFocusChanged(hasWindowFocus);
    }

    /**
     * The sheet is shown when the confirm-all setting is non-zero, when an existing item matches,
     * or when storage is not usable.
     */
    public static boolean shouldShowConfirmation(DownloadConfirmationSheet sheet) {
        boolean confirmAll =
                PreferenceStore2.getSettingsManager().getInt("downloads_confirm_all") != 0;
        // Because of short-circuiting, the storage check and its error update run only when the
        // first two conditions are false.
        return confirmAll || sheet.sheetModel.hasExisting() || !sheet.checkStorageSpace();
    }

    public static void registerPermissionListener(DownloadConfirmationSheet sheet, boolean overwriteConfirmed,
            boolean openAfterSave, boolean showInDownloads) {
        // The callback is kept so animateHide can withdraw the request if the sheet goes away
        // first.
        sheet.permissionCallback =
                new SavePermissionCallback(sheet, overwriteConfirmed, openAfterSave, showInDownloads);
        AppContext.getPermissionManager().requestStoragePermission(sheet.permissionCallback);
    }

    /**
     * Same as checkStorageSpace, including its error-text side effects.
     */
    public static boolean isStorageReady(DownloadConfirmationSheet sheet) {
        return sheet.checkStorageSpace();
    }

    /**
     * Stores the download at the model's folder under its sanitised name, and resolves clashes
     * with an existing file or another download aiming at the same path. The outcome is either a
     * save, an overwrite prompt or an error toast.
     */
    public static void saveDownload(DownloadConfirmationSheet sheet, boolean overwriteConfirmed,
            boolean openAfterSave, boolean showInDownloads) {
        // If storage is not usable the method returns at once; the error is already on the sheet
        // from the check.
        if (!sheet.checkStorageSpace()) {
            return;
        }
        DownloadStarter model = sheet.sheetModel;
        DownloadManager manager = AppContext.getDownloadManager();
        String name = model.getFileName();
        // The same sanitiser as the rename filter is used, so the stored name matches what the
        // filter accepts.
        AbstractFile file = AbstractFile.child(model.getLocation(), DownloadUtils.sanitizeFileName(name));
        DownloadItem item = model.download;
        // The duplicate search starts just after this item's index in the manager's list; if the
        // item is not in the list, no duplicate is searched for.
        int index = manager.downloads.indexOf(item);
        DownloadItem duplicate;
        if (index < 0) {
            duplicate = null;
        } else {
            duplicate = manager.findDownloadFrom(file, index + 1);
        }
        boolean exists = file.exists();
        // Only a different download counts. If no file exists yet, that download is stopped at
        // once, because nothing needs confirming.
        boolean hasDuplicate = duplicate != null && duplicate != model.download;
        if (hasDuplicate && !exists) {
            manager.stopDownload(duplicate);
        }

        DownloadStarter.SaveResult result;
        // An existing file with no confirmation changes nothing; it only leads to the overwrite
        // dialog below.
        if (exists && !overwriteConfirmed) {
            result = DownloadStarter.SaveResult.ConfirmOverwrite;
        } else {
            // With confirmation, the clashing download is stopped and the old file deleted before
            // a fresh file is created.
            if (exists) {
                if (hasDuplicate) {
                    manager.stopDownload(duplicate);
                }
                file.delete();
            }
            if (!file.exists()) {
                file = file.createIfMissing();
            }
            // A null from createIfMissing means the file could not be created, which becomes the
            // Error result.
            if (file != null) {
                model.download.setLocation(file);
                model.download.fileSource.resolveFile();
                // If the user asked to show it, the item is marked for the downloads view;
                // otherwise, if it is already queued, it is prioritised.
                if (showInDownloads) {
                    model.download.setShowInDownloads(true);
                } else if (AppContext.getDownloadManager().isQueued(model.download)) {
                    AppContext.getDownloadManager().prioritize(model.download);
                }
                model.download.confirm(true);
                result = DownloadStarter.SaveResult.Saved;
            } else {
                result = DownloadStarter.SaveResult.Error;
            }
        }

        switch (result) {
            case Saved: {
                // Marks the download as started, which selects the fade-out and keeps
                // reportAndFinish from stopping it.
                sheet.downloadStarted = true;
                // A sheet that was never shown only shows the start toast; the icon flight needs
                // visible views.
                if (sheet.retrying) {
                    sheet.sheetModel.showStartToast();
                } else {
                    // Later update events are no longer needed once the sheet is leaving.
                    if (sheet.eventSubscriber != null) {
                        EventBus.unregisterQuietly(sheet.eventSubscriber);
                        sheet.eventSubscriber = null;
                    }
                    // Fly the file icon from the sheet to the menu button.
                    Rect iconRect = ViewUtils.getBoundsInWindow(sheet.findViewById(R.id.download_icon));
                    ViewGroup rootView = (ViewGroup) sheet.getRootView();
                    Rect rootRect = ViewUtils.getBoundsInWindow(rootView);
                    // The start point is the centre of the sheet's icon, relative to the root
                    // view's window bounds.
                    PointF startPoint = new PointF(iconRect.exactCenterX() - rootRect.left,
                            iconRect.exactCenterY() - rootRect.top);
                    ContentTypes.ContentType contentType = sheet.sheetModel.getSource();
                    Drawable drawable = GlyphDrawableLoader.loadGlyphDrawable(rootView.getContext(),
                            DownloadUtils.getTypeGlyphResId(contentType));
                    int color = DownloadUtils.getCategoryColor(rootView.getContext(), contentType);
                    // The flying icon's radius is half the width of the sheet's icon.
                    float radius = iconRect.width() / 2.0F;
                    View mainFrame = rootView.findViewById(R.id.main_frame);
                    // The flight runs only if the main frame exists; without it the state still
                    // changes below.
                    if (mainFrame != null) {
                        Rect frameRect = ViewUtils.getBoundsInWindow(mainFrame);
                        boolean isRtl = rootView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
                        float inset = rootView.getResources()
                                .getDimension(R.dimen.download_icon_animation_resting_inset) + radius;
                        View menuButton = rootView.findViewById(R.id.bottom_navigation_bar_opera_menu_button);
                        float endY = frameRect.bottom - inset;
                        Rect buttonRect = ViewUtils.getBoundsInWindow(menuButton);
                        // The end point is the menu button's centre, clamped to stay an inset from
                        // the frame edge. In LTR, with frame right at 1080 and an inset of 40,
                        // endX is at most 1040; in RTL it is at least the inset. endY is one inset
                        // above the frame bottom.
                        float endX = isRtl ? Math.max(buttonRect.exactCenterX(), inset)
                                : Math.min(buttonRect.exactCenterX(), frameRect.right - inset);
                        PointF endPoint = new PointF(endX, endY);
                        // Toasts are switched off while the icon flies.
                        EventBus.post(new Toaster.Enabler(false));
                        sheet.iconAnimation = DownloadIconView.show(rootView, drawable, startPoint, endPoint,
                                menuButton, radius, color, sheet.animationTarget, new IconFlightCallback(sheet));
                        EventBus.post(new DownloadIconShowEvent());
                        // A queued download ends the spinner at once.
                        if (AppContext.getDownloadManager().isQueued(sheet.sheetModel.download)) {
                            sheet.iconAnimation.onSpinFinished();
                        }
                        // The flight is registered under the saved item so the download manager
                        // can find it later.
                        IconFlightRegistry registry = AppContext.getDownloadManager().iconFlights;
                        DownloadItem savedItem = sheet.sheetModel.download;
                        DownloadIconView.AnimationEventListener flight = sheet.iconAnimation;
                        registry.flights.put(savedItem, flight);
                        registry.items.add(savedItem);
                    }
                }
                // openAfterSave together with showInDownloads gives SAVED_AND_SHOWN, openAfterSave
                // alone gives SAVED_AND_OPENED, and anything else gives SAVED. The direct save
                // from retryOrShow passes false, so it ends as SAVED.
                sheet.setState(openAfterSave
                        ? showInDownloads ? SheetState.SAVED_AND_SHOWN : SheetState.SAVED_AND_OPENED
                        : SheetState.SAVED);
                break;
            }
            // The target path is rebuilt only for the file name in the dialog message.
            case ConfirmOverwrite: {
                DownloadStarter currentModel = sheet.sheetModel;
                String currentName = currentModel.getFileName();
                AbstractFile target = AbstractFile.child(currentModel.getLocation(),
                        DownloadUtils.sanitizeFileName(currentName));
                AlertDialogBuilder dialog = new DownloadConfirmationDialog(sheet, sheet.getContext());
                // One listener serves both buttons and tells them apart by the button id.
                OverwriteClickListener listener = sheet.new OverwriteClickListener(openAfterSave, showInDownloads);
                dialog.setPositiveButton(R.string.ok_button, listener);
                dialog.setNegativeButton(R.string.cancel_button, listener);
                dialog.setTitle(R.string.download_replace_file_dialog_title);
                dialog.setMessageText(sheet.getContext().getString(R.string.download_replace_file_dialog_message, target.getName()));
                sheet.overwriteDialog = dialog;
                dialog.show();
                break;
            }
            case Error: {
                // A failed direct save brings the sheet up after all, clearing retrying so that
                // later state changes hide it normally.
                if (sheet.retrying) {
                    sheet.retrying = false;
                    sheet.pendingHide.showAndResume();
                }
                // The write failure is shown in a long toast on every path, whether the sheet was
                // shown or not.
                Context context = sheet.getContext();
                Toast.makeText(context,
                        context.getString(R.string.download_cannot_write_to_folder, new Object[0]),
                        Toast.LENGTH_LONG).show();
                break;
            }
        }
    }

    /**
     * Ends the rename editor and, if update is true, applies the typed name. It does nothing once
     * the editor is already closed, so repeated calls from focus loss, back and done are harmless.
     */
    public static void finishRename(DownloadConfirmationSheet sheet, boolean update) {
        boolean isRenaming = sheet.renameContainer.getVisibility() == View.VISIBLE;
        if (isRenaming) {
            sheet.renameContainer.setVisibility(View.GONE);
            sheet.nameRow.setVisibility(View.VISIBLE);
            // When the keyboard is up, the soft input mode is reset and ADJUST_RESIZE is scheduled
            // again after 400 ms; otherwise only the keyboard is hidden.
            if (sheet.keyboardVisible) {
                sheet.keyboardHelper.resetSoftInputMode();
                ViewUtils.hideKeyboardForView(sheet.filenameEditText);
                sheet.keyboardHelper.scheduleSoftInputMode(SoftInputModeController.SoftInputMode.ADJUST_RESIZE, 400L);
            } else {
                ViewUtils.hideKeyboardForView(sheet.filenameEditText);
            }

            String newName = sheet.filenameEditText.getText().toString();
            // With an existing item, OK is enabled only when no error area is visible and the name
            // still maps to that file. A different name is replaced by a unique name in the
            // folder, so the existing file is not overwritten.
            if (sheet.sheetModel.hasExisting()) {
                boolean isValid = sheet.sheetModel.isSameFile(newName);
                boolean containerVisible = sheet.fileInfoContainer.getVisibility() == View.VISIBLE;
                sheet.okButton.setEnabled(!containerVisible && isValid);
                if (!isValid) {
                    newName = DownloadUtils.makeUniqueFile(sheet.sheetModel.getLocation(), newName).getName();
                }
            }

            // The name is applied only on confirm, and only when it actually differs from the
            // current one.
            if (update && !newName.equals(sheet.sheetModel.getFileName())) {
                sheet.sheetModel.fileName = newName;
                // The user's name is settled: the name the server suggests later no longer replaces it.
                sheet.sheetModel.download.destroyed = true;
                TextView filename = sheet.findViewById(R.id.download_filename);
                filename.setText(sheet.sheetModel.getFileName());
            }
        }
    }

    /**
     * Reaches SlideInPopupView.animateShow for superShow, skipping this class's ready-wait
     * override.
     */
    private void callSuperShow(Runnable action) {
        super.animateShow(action);
    }
}
