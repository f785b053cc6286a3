/*
 * Fills in a download confirmation sheet once its slide-in finishes, and posts a stats event with
 * the hidden state when it closes. onShowFinished first hands the sheet its model, listener, tab
 * and soft-input controller. It then builds the option rows from top to bottom: play or open-with
 * options depending on the content type, save options that differ when the file already exists, an
 * optional Wi-Fi scheduling row, a hidden block of storage options, and cancel. It ends by tinting
 * the header from the content category and calling updateFileInfo, so every field that call reads
 * is assigned first.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.opera.android.downloads.DownloadConfirmationSheet;
import com.opera.android.downloads.DownloadDialogStatsEvent;
import com.opera.mini.pro.R;

public final class DownloadSheetBinder implements SlideInPopup.PopupConfig.PopupEventListener {
    public final BooleanCallbacks listener;
    public final SoftInputModeController callbacks;
    public final DownloadItem download;
    public final Tab settings;

    public DownloadSheetBinder(BooleanCallbacks booleanCallbacks, SoftInputModeController softInputModeController, DownloadItem downloadItem, Tab tab) {
        this.listener = booleanCallbacks;
        this.callbacks = softInputModeController;
        this.download = downloadItem;
        this.settings = tab;
    }

    @Override
    public final void onHideFinished() {
        // Reports only the HIDDEN state and the download's info; every other event field is null
        // or false.
        EventBus.dispatchEvent(new DownloadDialogStatsEvent(SheetState.HIDDEN, this.download.getInfo2(), null, null, null, null, null, false));
    }

    @Override
    public final void onShowFinished(SlideInPopup slideInPopup) {
        // The popup must be a DownloadConfirmationSheet, or the cast throws ClassCastException.
        DownloadConfirmationSheet downloadConfirmationSheet = (DownloadConfirmationSheet) slideInPopup;
        // The model is created first because the later steps read its source, its hasExisting
        // result and its download.
        downloadConfirmationSheet.sheetModel = new DownloadStarter(downloadConfirmationSheet.getContext(), this.download);
        downloadConfirmationSheet.animationTarget = this.listener;
        downloadConfirmationSheet.playbackRequest = this.download.getPieces();
        downloadConfirmationSheet.downloadTab = this.settings;
        downloadConfirmationSheet.keyboardHelper = this.callbacks;
        // These views are looked up before any option is added, since every later row goes into
        // optionsContainer.
        downloadConfirmationSheet.nameRow = downloadConfirmationSheet.findViewById(R.id.dialog_section);
        downloadConfirmationSheet.renameContainer = downloadConfirmationSheet.findViewById(R.id.rename_section);
        downloadConfirmationSheet.optionsContainer = (LinearLayout) downloadConfirmationSheet.findViewById(R.id.options_layout);
        ContentTypes.ContentType source = downloadConfirmationSheet.sheetModel.getSource();
        LayoutInflater inflater = LayoutInflater.from(downloadConfirmationSheet.getContext());
        ContentTypes progress = ContentTypes.getInstance();
        if (progress == null) {
            // Throwing null raises a NullPointerException when no ContentTypes instance is
            // available.
            throw null;
        }
        int ordinal = source.ordinal();
        // Sources with ordinal 1 or 3 always take the play branch; any other source takes it only
        // if isPlayable accepts it.
        if (ordinal != 1 && ordinal != 3 ? progress.isPlayable(source) : true) {
            LinearLayout linearLayout = downloadConfirmationSheet.optionsContainer;
            // With an auto-play request there are two rows: play on the site, with a throttled
            // click, and a fullscreen row whose label becomes play downloaded file when the file
            // exists. Without one, there is a single play-now row.
            if (downloadConfirmationSheet.playbackRequest != null && ((MediaPlaybackController.MediaPlaybackRequest) downloadConfirmationSheet.playbackRequest).autoPlay) {
                View playOption = downloadConfirmationSheet.addOption(inflater, linearLayout, R.string.glyph_download_option_play, R.string.play_on_site, 0);
                DebouncedClickListener.setThrottledClickListener(playOption, view -> downloadConfirmationSheet.onPlayOnSiteClicked(view));
                downloadConfirmationSheet.addClickableOption(inflater, downloadConfirmationSheet.optionsContainer, R.string.glyph_download_option_play_fullscreen, downloadConfirmationSheet.sheetModel.hasExisting() ? R.string.play_downloaded_file : R.string.play_in_fullscreen);
            } else {
                downloadConfirmationSheet.addClickableOption(inflater, linearLayout, R.string.glyph_download_option_play, R.string.play_now);
            }
            // Separates the play rows from the existing-file save rows that follow.
            if (downloadConfirmationSheet.sheetModel.hasExisting()) {
                linearLayout.addView(inflater.inflate(R.layout.download_confirmation_menu_existing_file_separator, linearLayout, false));
            }
        } else if (downloadConfirmationSheet.sheetModel.hasExisting()) {
            LinearLayout linearLayout = downloadConfirmationSheet.optionsContainer;
            View openWithOption = downloadConfirmationSheet.addOption(inflater, linearLayout, R.string.glyph_download_option_open_with, R.string.downloads_ctx_menu_open_with, R.string.download_already_exist);
            DebouncedClickListener.setThrottledClickListener(openWithOption, view -> downloadConfirmationSheet.onOpenWithClicked(view));
        }
        // An existing file offers replace, stored in okButton, and keep both, stored in
        // messageContainer. A new file offers one plain download row with no listener, also stored
        // in messageContainer.
        if (downloadConfirmationSheet.sheetModel.hasExisting()) {
            downloadConfirmationSheet.okButton = downloadConfirmationSheet.addSaveOption(inflater, downloadConfirmationSheet.optionsContainer, R.string.download_fetch_again_2, R.string.glyph_download_option_replace, true, new ReplaceFileListener(downloadConfirmationSheet));
            downloadConfirmationSheet.messageContainer = downloadConfirmationSheet.addSaveOption(inflater, downloadConfirmationSheet.optionsContainer, R.string.download_keep_both, R.string.glyph_download_option_download, false, new KeepBothListener(downloadConfirmationSheet));
        } else {
            downloadConfirmationSheet.messageContainer = downloadConfirmationSheet.addSaveOption(inflater, downloadConfirmationSheet.optionsContainer, R.string.download_button, R.string.glyph_download_option_download, false, null);
        }
        LinearLayout linearLayout = downloadConfirmationSheet.optionsContainer;
        // The Wi-Fi scheduling row appears only for a large download while Wi-Fi is not connected,
        // and it is kept as secondaryButton.
        if (DownloadStarter.isLargeDownload(downloadConfirmationSheet.sheetModel.download) && !AppContext.getConnectivityMonitor().getInfo().isWifiConnected()) {
            (downloadConfirmationSheet.secondaryButton = downloadConfirmationSheet.addOption(inflater, linearLayout, R.string.glyph_download_option_download_wifi, R.string.download_schedule_for_wifi_1, R.string.download_schedule_for_wifi_info)).setOnClickListener(new ScheduleForWifiClickListener(downloadConfirmationSheet));
        }
        linearLayout = downloadConfirmationSheet.optionsContainer;
        // This vertical layout collects the storage rows that go inside the collapsed
        // fileInfoContainer.
        LinearLayout linearLayout2 = new LinearLayout(downloadConfirmationSheet.getContext());
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        // Changing the location is offered only below Android Q.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            View changeLocationOption = downloadConfirmationSheet.addOption(inflater, linearLayout2, R.string.glyph_download_option_change_location, R.string.change_location, 0);
            changeLocationOption.setTag("downloads_change_location");
            changeLocationOption.setOnClickListener(new ChangeLocationClickListener(downloadConfirmationSheet));
        }
        Intent createStorageSettingsIntent = DownloadUtils.createStorageSettingsIntent();
        // The remove-files row and the suppressFirstError flag both depend on a storage settings
        // intent being available.
        if (createStorageSettingsIntent != null) {
            downloadConfirmationSheet.suppressFirstError = true;
            View removeFilesOption = downloadConfirmationSheet.addOption(inflater, linearLayout2, R.string.glyph_download_option_remove_files, R.string.remove_old_files, 0);
            removeFilesOption.setTag("downloads_remove_files");
            removeFilesOption.setOnClickListener(new RemoveFilesClickListener(downloadConfirmationSheet, createStorageSettingsIntent));
        }
        // Starts gone and is added with a height of 0, so the storage rows take no space until
        // something else shows the container.
        downloadConfirmationSheet.fileInfoContainer = new FrameLayout(downloadConfirmationSheet.getContext());
        downloadConfirmationSheet.fileInfoContainer.setVisibility(View.GONE);
        downloadConfirmationSheet.fileInfoContainer.addView(linearLayout2, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, Gravity.TOP));
        linearLayout.addView(downloadConfirmationSheet.fileInfoContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // Cancel is added last, so it ends the list below everything else.
        downloadConfirmationSheet.addOption(inflater, downloadConfirmationSheet.optionsContainer, R.string.glyph_download_option_cancel, R.string.cancel_button, 0).setOnClickListener(new CancelClickListener(downloadConfirmationSheet));
        View findViewById = downloadConfirmationSheet.findViewById(R.id.menu);
        // The menu button's listener receives both the sheet and the button view.
        findViewById.setOnClickListener(new SheetButtonListener(downloadConfirmationSheet, findViewById));
        View findViewById2 = downloadConfirmationSheet.findViewById(R.id.download_header);
        ImageView imageView = (ImageView) downloadConfirmationSheet.findViewById(R.id.download_icon);
        // Overlays black at alpha 77 of 255 on the category colour, giving a darker shade shared
        // by the header and the rename section.
        int blendColors = AppUtils.blendColors(DownloadUtils.getCategoryColor(downloadConfirmationSheet.getContext(), source), Color.argb(77, 0, 0, 0));
        findViewById2.setBackgroundColor(blendColors);
        downloadConfirmationSheet.renameContainer.setBackgroundColor(blendColors);
        imageView.setBackground(DownloadUtils.getCategoryIcon(imageView.getContext(), source));
        imageView.setImageResource(DownloadUtils.getTypeGlyphResId(source));
        // Called last, once the model, containers and option rows all exist.
        downloadConfirmationSheet.updateFileInfo();
    }
}
