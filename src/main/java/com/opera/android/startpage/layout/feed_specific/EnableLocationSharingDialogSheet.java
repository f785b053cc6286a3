/*
 * Shows a slide-in sheet asking the user to allow location sharing and reports the outcome to a
 * SheetListener. create builds a popup config whose event listener hands the SheetListener to the
 * sheet once shown and calls onDismissed when hiding finishes. The config's content factory wraps
 * the sheet in a SheetResultHandler fragment. After inflation both buttons route to onClick, which
 * accepts or declines and then hides the sheet, while the fragment reports a dismissal on a
 * confirmed visibility change.
 */
package com.opera.android.startpage.layout.feed_specific;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.opera.mini.pro.R;

import unnamed.SlideInPopupFragment;
import unnamed.LocationSharingSheetHandler;
import unnamed.EventBus;
import unnamed.LocationSharingChoice;
import unnamed.PreferenceStore2;
import unnamed.SlideInPopup;
import unnamed.SlideInPopupView;

public class EnableLocationSharingDialogSheet extends SlideInPopupView implements View.OnClickListener {
    /**
     * Null until the show callback sets it; SheetResultHandler sets it back to null after
     * reporting a dismissal.
     */
    public EnableLocationSharingDialogSheet.SheetListener listener;

    public EnableLocationSharingDialogSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SlideInPopup.PopupConfig create(EnableLocationSharingDialogSheet.SheetListener listener) {
        return new SlideInPopup.PopupConfig(R.layout.enable_location_sharing,
                new SlideInPopup.PopupConfig.PopupEventListener() {
                    // Runs once the sheet's content view exists, before it is shown.
                    @Override
                    public void onShowFinished(SlideInPopup sheet) {
                        ((EnableLocationSharingDialogSheet) sheet).listener = listener;
                    }

                    // The config's second callback: the request went away without the sheet
                    // reporting a result.
                    @Override
                    public void onHideFinished() {
                        // Checks the listener passed to create, not the sheet's field, so clearing
                        // the field does not affect this call.
                        if (listener != null) {
                            ((LocationSharingSheetHandler) listener).onDismissed();
                        }

                    }

                }) {
            @Override
            public SlideInPopupFragment createContent(int transitionAnimation,
                                                       SlideInPopup.PopupConfig.PopupEventListener sheetCallbacks,
                                                       SlideInPopup.PopupCallback brightnessSettings) {
                // A new fragment per request; configure applies the animation and both callbacks
                // before it is returned.
                EnableLocationSharingDialogSheet.SheetResultHandler handler =
                        new EnableLocationSharingDialogSheet.SheetResultHandler();
                SlideInPopupFragment.configure(
                        handler,
                        transitionAnimation,
                        sheetCallbacks,
                        brightnessSettings);
                return handler;
            }
        };
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // The inflated layout must contain both ids, since each lookup result is used directly.
        this.findViewById(R.id.negative_button).setOnClickListener(this);
        this.findViewById(R.id.positive_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Accepting hands the result to the listener, whose cast assumes a
            // LocationSharingSheetHandler.
            case R.id.positive_button: {
                ((LocationSharingSheetHandler) this.listener).onAccepted();
                break;
            }
            // Declining stores 0 under ads_location_sharing and posts a DECLINED event; with no
            // listener set this path throws before either step.
            case R.id.negative_button: {
                if (this.listener == null) {
                    throw new NullPointerException();
                }
                PreferenceStore2.getInstance().putInt("ads_location_sharing", 0);
                EventBus.post(new NewsPagePopupController.LocationSharingDialogEvent(LocationSharingChoice.DECLINED, null));
                break;
            }
        }

        // Runs after either button, so the sheet closes whatever the choice.
        this.hide();
    }

    public interface SheetListener {
    }

    public static class SheetResultHandler extends SlideInPopupFragment {
        @Override
        public void onVisibilityChanged(boolean confirmed) {
            // Only a confirmed change reports a dismissal, and clearing the field stops a later
            // confirmed change from reporting again.
            if (confirmed) {
                EnableLocationSharingDialogSheet sheet =
                        (EnableLocationSharingDialogSheet) this.contentView;
                EnableLocationSharingDialogSheet.SheetListener currentListener = sheet.listener;
                if (currentListener != null) {
                    ((LocationSharingSheetHandler) currentListener).onDismissed();
                    sheet.listener = null;
                }
            }

            this.close();
        }
    }
}
