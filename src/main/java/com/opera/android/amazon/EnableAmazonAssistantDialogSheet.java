/*
 * Shows a slide-in sheet that asks the user to enable the Amazon assistant and reports exactly one
 * of POSITIVE, NEGATIVE or CANCEL through the listener. createSheet builds the request: its
 * initializer hands the listener to the inflated sheet, and its content factory wraps the sheet in
 * a DialogSheetHolder. Button clicks report their result and then dismiss the sheet. A
 * user-initiated visibility change or a discarded request reports CANCEL.
 */
package com.opera.android.amazon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.opera.mini.pro.R;

import unnamed.AmazonDialogListener;
import unnamed.LifecycleListenerSet;
import unnamed.SheetView;
import unnamed.SlideInPopup;
import unnamed.SlideInPopupFragment;

public class EnableAmazonAssistantDialogSheet extends SheetView implements View.OnClickListener {

    /**
     * Declares no methods; every use casts it to AmazonDialogListener, so callers must pass that
     * type or the cast throws ClassCastException.
     */
    public interface DialogListener {

    }

    /**
     * Set by the initializer after inflation; the holder clears it once CANCEL is sent.
     */
    public DialogListener listener;

    public EnableAmazonAssistantDialogSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SheetView.Request createSheet(DialogListener listener) {
        return new SheetView.Request(R.layout.enable_amazon_assistant,
                new SheetView.Request.Initializer() {
                    @Override
                    public void onInflated(SheetView sheet) {
                        ((EnableAmazonAssistantDialogSheet) sheet).listener = listener;
                    }

                    @Override
                    public void onDiscarded() {
                        // A discarded request still reports CANCEL so the caller gets an answer.
                        if (listener != null) {
                            ((AmazonDialogListener) listener).callback.onResult(
                                    LifecycleListenerSet.DialogResult.CANCEL);
                        }
                    }
                }) {
            @Override
            public SlideInPopupFragment createContent(int layoutId,
                                                      SlideInPopup.PopupConfig.PopupEventListener listener,
                                                      SlideInPopup.PopupCallback config) {
                // The holder is what reacts to visibility changes, so the sheet must be hosted in
                // it rather than in a plain SlideInPopupFragment.
                DialogSheetHolder holder = new DialogSheetHolder();
                SlideInPopupFragment.configure(holder, layoutId, listener, config);
                return holder;
            }
        };
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The layout must contain both button ids, or findViewById returns null and this line
        // throws.
        findViewById(R.id.negative_button).setOnClickListener(this);
        findViewById(R.id.positive_button).setOnClickListener(this);
    }

    public static class DialogSheetHolder extends SlideInPopupFragment {

        @Override
        public void onVisibilityChanged(boolean userInitiated) {
            // Visibility changes the user did not start close the sheet without reporting
            // anything.
            if (userInitiated) {
                EnableAmazonAssistantDialogSheet dialog = (EnableAmazonAssistantDialogSheet) contentView;
                if (dialog.listener != null) {
                    ((AmazonDialogListener) dialog.listener).callback.onResult(
                            LifecycleListenerSet.DialogResult.CANCEL);
                    // Clearing the listener means a later user-initiated change cannot send CANCEL
                    // a second time.
                    dialog.listener = null;
                }
            }
            close();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view report nothing but still dismiss the sheet.
        switch (v.getId()) {
            case R.id.positive_button:
                ((AmazonDialogListener) listener).callback.onResult(LifecycleListenerSet.DialogResult.POSITIVE);
                break;
            case R.id.negative_button:
                ((AmazonDialogListener) listener).callback.onResult(LifecycleListenerSet.DialogResult.NEGATIVE);
                break;
        }
        dismiss();
    }
}
