/*
 * Slide-in sheet offering to open the system storage settings. Its descriptor sets the manage
 * listener as the callback once showing finishes. When an animation ends with the sheet still
 * shown, the next button is wired to record the saved space limit on the callback and launch the
 * settings. Dismissing the sheet reports a DISMISSED storage event.
 */
package com.opera.android.downloads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import com.opera.mini.pro.R;

import unnamed.DownloadSpaceMonitor;
import unnamed.DownloadUtils;
import unnamed.EventBus;
import unnamed.SingleClickListener;
import unnamed.SlideInPopup;
import unnamed.SlideInPopupView;
import unnamed.StorageWarningResult;
import unnamed.StorageWarningOrigin;

public class DownloadsStorageManageSheet extends SlideInPopupView {
    public View nextButton;
    public Callback callback;

    public DownloadsStorageManageSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds the popup config for the manage layout; the listener becomes the sheet's callback
     * only after the show has finished.
     */
    public static SlideInPopup.PopupConfig createDescriptor(StorageWarningSheet.ManageListener listener) {
        return new SlideInPopup.PopupConfig(R.layout.downloads_storage_manage_dialog,
                new SlideInPopup.PopupConfig.PopupEventListener() {
                    @Override
                    public void onShowFinished(SlideInPopup popup) {
                        ((DownloadsStorageManageSheet) popup).callback = listener;
                    }

                    @Override
                    public void onHideFinished() {
                        // nothing to do
                    }
                });
    }

    @Override
    public void onDismissRequested() {
        // Toggling hides the sheet; the event records a dismissal from the manage-sheet origin.
        toggle();
        EventBus.dispatchEvent(new StorageWarningEvent(StorageWarningOrigin.MANAGE_SHEET, null,
                StorageWarningResult.DISMISSED, -1L, -1L));
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The pending end action runs and is cleared before anything else, so it fires once per
        // animation. The remaining setup only applies when the sheet is still shown.
        endAction.run();
        endAction = null;
        if (!isShown())
            return;

        final Intent intent = DownloadUtils.createStorageSettingsIntent();
        // Without a settings intent the sheet has nothing to offer, so it hides itself at once.
        if (intent == null) {
            toggle();
            return;
        }
        nextButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The callback is cast to DownloadsFragment, so any listener given to
                // createDescriptor must be one; the saved limit is stored as its last storage
                // event time.
                if (callback != null) {
                    ((DownloadsFragment) callback).lastStorageEventTime =
                            DownloadSpaceMonitor.getSavedLimit();
                }
                // If no activity handles the settings intent, the sheet still closes without
                // launching anything.
                try {
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                }
                toggle();
            }
        });
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        nextButton = findViewById(R.id.next_button);
    }

    public interface Callback {}
}
