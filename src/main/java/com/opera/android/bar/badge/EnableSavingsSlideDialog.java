/*
 * Slide-in popup that offers to turn on data savings (compression) together with ad blocking.
 * showEnableSavingsPopup queues the popup's layout on the sheet queue service only when the two
 * are not both already on. Once the layout is inflated, the view fills in its message and handles
 * the two buttons. "No" dismisses it, and "OK" turns both settings on, shows a toast and
 * dismisses.
 */
package com.opera.android.bar.badge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.opera.android.settings.SettingsManager;
import com.opera.android.toasts.Toast;
import com.opera.mini.pro.R;

import unnamed.BrowserSettingsUtils;
import unnamed.DefaultContentViewModel;
import unnamed.PreferenceStore2;
import unnamed.SlideInPopup;
import unnamed.SlideInPopupView;
import unnamed.UiEventQueue;

public class EnableSavingsSlideDialog extends SlideInPopupView
        implements View.OnClickListener {

    public EnableSavingsSlideDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void showEnableSavingsPopup(Context context) {
        // Skips the popup when compression is enabled and ad blocking is on. If either is off, it
        // is shown.
        if (BrowserSettingsUtils.isEnabledSetting(
                PreferenceStore2.getSettingsManager().getCompressionMode())
                && PreferenceStore2.getSettingsManager().isAdBlockingEnabled()) {
            return;
        }

        UiEventQueue eventQueue =
                (DefaultContentViewModel) context
                        .getSystemService(
                                "com.opera.android.ui.SHEET_QUEUE_SERVICE");
        SlideInPopup.PopupConfig popupConfig =
                new SlideInPopup.PopupConfig(R.layout.enable_savings_slide_popup);
        // The config is queued first, then showNext is called so the queue can display it.
        eventQueue.queue.offer(popupConfig);
        eventQueue.callback.showNext();
    }

    /**
     * Hides the popup (with its animation where it is shown).
     */
    public void dismiss() {
        toggle();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        String appName = getResources().getString(R.string.app_name_title);
        TextView description = (TextView) findViewById(R.id.secondary_text);

        // The app name is put into the message's format string.
        String msg = getResources().getString(R.string.ad_block_popup_message,
                appName);
        description.setText(msg);

        findViewById(R.id.no_button).setOnClickListener(this);
        findViewById(R.id.ok_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_button:
                dismiss();
                break;
            case R.id.ok_button:
                SettingsManager manager = PreferenceStore2.getSettingsManager();
                // The current mode is read before compression is enabled and then set again, so
                // the user's earlier compression mode is kept.
                SettingsManager.CompressionMode compressionMode = manager.getCompressionMode();
                manager.setCompressionSuspended(false);
                manager.setIntSetting("compression_enabled", 1);
                manager.setCompressionMode(compressionMode);
                PreferenceStore2.getSettingsManager().setAdBlocking(true);

                Toast t = Toast.create(
                        getContext(),
                        R.string.appbar_badge_ad_block_enable);
                t.show(false);
                dismiss();
                break;
        }
    }
}
