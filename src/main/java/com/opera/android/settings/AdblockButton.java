/*
 * Renders a tappable row that toggles ad blocking. The row has an optional badge icon, an optional
 * switch and a status line showing either a disabled notice or the saved count from
 * CompressionStats. refresh() recomputes all three from the settings manager's ad-blocking and
 * compression state. It runs whenever the view becomes visible, and, while the view is attached,
 * whenever the event bus delivers a compression update or a settings change. The inner
 * EventReceiver is registered on attach and unregistered on detach.
 */
package com.opera.android.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.opera.android.browser.CompressionStats;
import com.opera.android.browser.webview.WebviewBrowserView;
import com.opera.android.custom_views.LayoutDirectionLinearLayout;
import com.opera.android.custom_views.StylingImageView;
import com.opera.android.custom_views.StylingTextView;
import com.opera.mini.pro.R;

import unnamed.AppUtils2;
import unnamed.BrowserSettingsUtils;
import unnamed.EventBus;
import unnamed.PreferenceStore2;
import unnamed.RuntimeMethodAnnotation;
import unnamed.StyleableAttrs;

public class AdblockButton extends LayoutDirectionLinearLayout implements View.OnClickListener {

    /**
     * Event bus subscriber whose handlers both just re-run refresh() on the owning button.
     */
    public class EventReceiver {

        @RuntimeMethodAnnotation
        public void onCompressionUpdated(CompressionStats.UpdatedEvent updatedEvent) {
            AdblockButton.updateButton(AdblockButton.this);
        }

        @RuntimeMethodAnnotation
        public void onSettingChanged(SettingChangedEvent settingChangedEvent) {
            String key = settingChangedEvent.key;
            // Returns without refreshing unless the key matches the ad-blocking or the compression
            // setting; reading the debug flag does not change the outcome.
            if (key != "obml_ad_blocking") {
                boolean debug = WebviewBrowserView.DEBUG;
                if (key != "compression_enabled") {
                    return;
                }
            }
            AdblockButton.updateButton(AdblockButton.this);
        }
    }

    public interface Listener {
        void onChanged();
    }

    public EventReceiver eventListener;
    /**
     * When true, the status text ignores whether compression is on; the icon still requires both
     * settings.
     */
    public boolean forceEnabled;
    public final boolean showIcon;

    public boolean showSwitch;
    public StylingImageView icon;
    public StylingTextView text;
    public SwitchButton switchButton;
    public Listener clickListener;

    public AdblockButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        eventListener = new EventReceiver();
        LayoutInflater.from(context).inflate(R.layout.adblock_button, this);
        icon = findViewById(R.id.adblock_button_icon);
        text = findViewById(R.id.adblock_button_text);
        switchButton = findViewById(R.id.adblock_button_switch);

        // Attribute index 1 decides whether the icon is shown and index 0 supplies the text
        // appearance; without attributes the icon stays hidden and the default secondary body
        // style is used.
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableAttrs.AdblockButton);
            this.showIcon = obtainStyledAttributes.getBoolean(1, false);
            if (this.showIcon) {
                icon.setVisibility(View.VISIBLE);
            }
            AppUtils2.setTextAppearanceCompat(text,
                    obtainStyledAttributes.getResourceId(0, R.style.Opera_Material_TextAppearance_Body1_Secondary)
            );
            obtainStyledAttributes.recycle();
        } else {
            this.showIcon = false;
            AppUtils2.setTextAppearanceCompat(text, R.style.Opera_Material_TextAppearance_Body1_Secondary);
        }
        updateIcon();
        setOnClickListener(this);
    }

    public static void updateButton(AdblockButton adblockButton) {
        adblockButton.refresh();
    }

    public final boolean isCompressionOn() {
        // In the layout editor both state checks report enabled, so the preview draws the active
        // look without touching the settings store.
        if (isInEditMode()) {
            return true;
        }
        return BrowserSettingsUtils.isEnabledSetting(PreferenceStore2.getSettingsManager().getCompressionMode());
    }

    public final boolean isAdBlockingOn() {
        if (isInEditMode()) {
            return true;
        }
        return PreferenceStore2.getSettingsManager().isAdBlockingEnabled();
    }

    public final void refresh() {
        if (isInEditMode()) {
            return;
        }
        updateIcon();
        if (showSwitch) {
            switchButton.setCheckedSilently(isAdBlockingOn());
        }
        updateInfoText();
    }

    public final void updateInfoText() {
        boolean abEnabled = isAdBlockingOn();
        boolean compressionEnabled = isCompressionOn();
        long totalSaved = CompressionStats.getTotalSavedCount();
        // The line is shown in a disabled state (ad blocking off, or compression off unless
        // forceEnabled) as a greyed notice, and otherwise only when the saved total is nonzero.
        // For example, with both settings on, a total of 0 hides it and a total of 12 shows the
        // info string formatted with 12.
        if (!abEnabled || (!forceEnabled && !compressionEnabled) || totalSaved != 0) {
            text.setVisibility(View.VISIBLE);
            if (!abEnabled || (!forceEnabled && !compressionEnabled)) {
                text.setText(getResources().getString(R.string.data_savings_disabled));
                text.setEnabled(false);
            } else {
                text.setText(getResources().getString(R.string.menu_ad_blocking_info, totalSaved));
                text.setEnabled(true);
            }
        } else {
            text.setVisibility(View.GONE);
        }
    }

    public final void updateIcon() {
        if (!showIcon) {
            return;
        }
        boolean abEnabled = isAdBlockingOn();
        boolean compressionEnabled = isCompressionOn();
        int iconResource;
        // The enabled glyph needs both ad blocking and compression on; forceEnabled is not
        // consulted here.
        if (!abEnabled || !compressionEnabled) {
            iconResource = R.string.glyph_adblock_menu_badge_disabled;
        } else {
            iconResource = R.string.glyph_adblock_menu_badge;
        }
        icon.setImageResource(iconResource);
        icon.setEnabled(abEnabled && compressionEnabled);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.register(eventListener);
    }

    @Override
    public void onClick(View view) {
        boolean abEnabled = isAdBlockingOn();
        boolean compressionEnabled = isCompressionOn();
        // Turns ad blocking on when it is off, but turns it off only while compression is on; with
        // compression off, a click leaves the setting unchanged yet still notifies the listener.
        if (!abEnabled || compressionEnabled) {
            PreferenceStore2.getSettingsManager().setAdBlocking(!abEnabled);
        }
        if (clickListener != null) {
            clickListener.onChanged();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.unregisterQuietly(eventListener);
        // The click listener is dropped on detach, so a caller must set it again after
        // re-attaching.
        clickListener = null;
    }

    @Override
    public void onVisibilityChanged(View view, int i) {
        super.onVisibilityChanged(view, i);
        // Settings may have changed while hidden, so each change to VISIBLE re-reads them.
        if (i == View.VISIBLE) {
            refresh();
        }
    }
}
