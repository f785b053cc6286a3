/*
 * Picks one badge for the omnibar from the current tab (reader mode, media links, private start
 * page or ad blocking) and shows its glyph, tint, hint popup and pulse. updateBadge is the central
 * path: setVisibility and the ad-state callback both call it, and it needs dataSource set. It
 * derives the state, swaps the icon, notifies the listener and posts a BadgeShownEvent.
 * updateContentDescription passes the blocked-ads count to IconAnimator, which flips the icon over
 * to show the count in textView and flips it back after a delay. onFinishInflate must run before
 * any of this, since it binds iconView and textView.
 */
package com.opera.android.bar.badge;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

import com.opera.android.OperaThemeManager;
import com.opera.android.browser.Browser;
import com.opera.android.custom_views.StylingImageView;
import com.opera.android.custom_views.StylingTextView;
import com.opera.android.hints.HintManager;
import com.opera.mini.pro.R;

import java.util.Locale;

import unnamed.AdBlockListener;
import unnamed.ToolbarState;
import unnamed.AppContext;
import androidx.core.content.ContextCompat;
import unnamed.DiscoverSettingsKey;
import unnamed.EventBus;
import unnamed.GlyphDrawableLoader;
import unnamed.HintPopup;
import unnamed.Interpolators2;
import unnamed.MainThread;
import unnamed.ReaderModeController;
import unnamed.Tab;
import unnamed.ThemeBackgrounds;
import unnamed.UrlUtils;

public class OmniBadgeButton extends ViewGroup implements OperaThemeManager.ThemeChangeListener, View.OnClickListener {
    public final ColorStateList blackTint;
    public final IconAnimator iconAnimator;
    public ColorStateList iconTint;
    public final ColorStateList whiteTint;
    /**
     * Supplies the current tab, the ad-block setting and, through getCurrentTabId, the number used
     * as the blocked-ads count.
     */
    public ReaderModeController dataSource;
    /**
     * Running pulse animator, or null when none runs; cancelPulse relies on that null.
     */
    public Animator animator;

    public BadgeState state;
    /**
     * Glyph string resource currently on iconView, 0 for none; updateBadge compares against it to
     * skip reloading the same drawable.
     */
    public int currentIconRes;
    /**
     * Wall-clock millis of the last state change; IconAnimator.setBadgeText waits until 500 ms
     * after it before flipping.
     */
    public long lastChangeTime;
    public BadgeListener listener;

    public StylingImageView iconView;
    public StylingTextView textView;
    public StylingTextView adBlockLabelView;
    /**
     * The ad-block label and the longer hide delay apply only while this is false and
     * adBlockShowCount is below 3.
     */
    public boolean adBlockHintDismissed;
    public int adBlockShowCount;
    public boolean forceDark;
    // Both arrays are indexed by BadgeState ordinal.
    public final int[] glyphResIds;
    public final int[] glyphViewIds;

    /**
     * Recomputes the badge when the ad state changes; cancelled at the start of every updateBadge
     * and on detach so a stale callback does not run.
     */
    public final AdBlockListener updateCallback;

    public OmniBadgeButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // Starting at Gone means a first updateBadge that also yields Gone takes the early return
        // and loads no icon.
        state = BadgeState.Gone;

        // Entry 0 (Gone) means no icon; Loading has no entry in either array.
        glyphResIds = new int[]{
                0,
                R.string.glyph_omnibar_badge_readermode_on,
                R.string.glyph_omnibar_badge_readermode_off,
                R.string.glyph_omnibar_badge_media_links,
                R.string.glyph_omnibar_badge_adblock_on,
                R.string.glyph_omnibar_ghost,
        };
        glyphViewIds = new int[]{
                0,
                R.id.omnibar_badge_readermode_on,
                R.id.omnibar_badge_readermode_off,
                R.id.omnibar_badge_media_links,
                R.id.omnibar_badge_adblock_on,
                R.id.omnibar_badge_ghost,
        };

        whiteTint = ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.white_70));
        blackTint = ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.black_54));
        // Read once here; incrementShowCount keeps this copy and the stored preference equal.
        adBlockShowCount = AppContext.context.getSharedPreferences(DiscoverSettingsKey.GENERAL.prefName, Context.MODE_PRIVATE).getInt("AdBlockBadgeOnboardingShowCount", 0);

        iconAnimator = new IconAnimator();
        updateCallback = new AdBlockListener() {
            @Override
            public void onAdsStateChanged() {
                updateBadge();
            }
        };

        // The view is its own click listener, so every tap goes through onClick.
        setOnClickListener(this);
    }

    /**
     * Shows the hint for the current badge and pulses the icon if the hint was shown.
     */
    public void maybeShowHint() {
        BadgeState state = this.state;
        // Pulses only when a hint was actually requested, so a refused hint leaves the icon still.
        if (showHintFor(state)) {
            cancelPulse();
            pulse(null);
        }
    }

    public final void cancelPulse() {
        // Animator.cancel also fires onAnimationEnd, so a pending end runnable such as
        // clearAutoHideFlag still runs here; the scale is reset because a cancel leaves it
        // mid-pulse.
        if (animator == null) return;
        animator.cancel();
        animator = null;

        iconView.setScaleX(1f);
        iconView.setScaleY(1f);
    }

    public final void incrementShowCount() {
        DiscoverSettingsKey key = DiscoverSettingsKey.GENERAL;
        Context appContext = AppContext.context;
        // Incremented before the write, so the stored value always matches the field.
        adBlockShowCount++;
        SharedPreferences prefs = appContext.getSharedPreferences(key.prefName, Context.MODE_PRIVATE);
        prefs.edit().putInt("AdBlockBadgeOnboardingShowCount", adBlockShowCount).apply();
    }

    public void setForceDark(boolean dark) {
        // Tint is reapplied only on a real change.
        if (forceDark != dark) {
            forceDark = dark;
            applyTint();
        }
    }

    @Override
    public void onThemeChanged() {
        // The accent tint is used only for the media links badge, in applyTint.
        iconTint = ColorStateList.valueOf(OperaThemeManager.accentColor);
        applyTint();
    }

    public final boolean showHintFor(BadgeState state) {
        // A badge that is not on screen never requests a hint.
        if (!isShown()) {
            return false;
        }
        int hintTitle;
        int hintDesc;
        HintManager hintManager;
        HintManager.HintType type;
        // Only MediaLinks and AdBlockingOn have hints; every other state returns false.
        switch (state) {
            case MediaLinks:
                type = HintManager.HintType.MEDIA_LINKS_NEW;
                hintTitle = R.string.hint_media_files_title;
                hintDesc = R.string.hint_media_files_message;
                break;
            case AdBlockingOn:
                type = HintManager.HintType.ADBLOCK_ACHIEVEMENT;
                hintTitle = R.string.omnibar_ad_blocked_popup_title;
                hintDesc = R.string.omnibar_ad_blocked_popup_desc;
                break;
            default:
                return false;
        }

        hintManager = AppContext.getHintManager();
        // A null popup means the hint manager will not show this hint now, so false is returned
        // and the caller skips the pulse.
        HintPopup hint = (HintPopup) hintManager.requestHint(type);
        if (hint == null) {
            return false;
        }

        String title = getResources().getString(hintTitle);
        StylingTextView header = hint.rootView.findViewById(R.id.hint_popup_header);
        ((TextView) header).setText(title);
        // An empty title hides the header row and tells the popup it has no title.
        if (TextUtils.isEmpty(title)) {
            header.setVisibility(View.GONE);
            hint.setTitleHidden(true);
        } else {
            header.setVisibility(View.VISIBLE);
            hint.setTitleHidden(false);
        }
        hint.setMessage(getResources().getString(hintDesc));
        // Posted only after the popup text is filled in, signalling the hint is ready for the
        // given type.
        EventBus.post(new HintManager.ReadyForHintEvent(type));
        return true;
    }

    public final void pulse(Runnable runnable) {
        // Scales 1 to 1.3 and back; with setRepeatCount(5) it runs six times at 650 ms each, 3900
        // ms in all, and onAnimationEnd fires once after the last run or on cancel.
        ValueAnimator anim = ValueAnimator.ofFloat(1f, 1.3f, 1f);
        this.animator = anim;
        anim.addUpdateListener(it -> {
            float scaleFactor = ((Float) it.getAnimatedValue()).floatValue();
            iconView.setScaleX(scaleFactor);
            iconView.setScaleY(scaleFactor);
        });

        anim.setInterpolator(Interpolators2.PULSE);
        anim.setDuration(650L);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                OmniBadgeButton.this.animator = null;
                if (runnable != null) {
                    runnable.run();
                }
            }
        });

        anim.setRepeatCount(5);
        anim.start();
    }

    public final void updateAdBlockLabel() {
        // The label is wanted only while the count text is on screen, the hint is not dismissed
        // and fewer than three showings were counted; whether it was shown is judged by its own
        // text.
        boolean showLabel = !adBlockHintDismissed && adBlockShowCount < 3 && !TextUtils.isEmpty(textView.getText());
        boolean labelWasShown = !TextUtils.isEmpty(adBlockLabelView.getText());

        if (showLabel) {
            // The count text is refreshed on every call, even when visibility does not change.
            int blockCount = dataSource.getCurrentTabId();
            adBlockLabelView.setText(getResources().getString(R.string.appbar_badge_ad_block_1, blockCount));
        }

        // Only a change between shown and hidden is animated.
        if (showLabel == labelWasShown) {
            return;
        }

        // Made visible first so a fade-in can be seen; a fade-out hides it at the end.
        adBlockLabelView.setVisibility(View.VISIBLE);
        ViewPropertyAnimator animator = adBlockLabelView.animate()
            .setInterpolator(Interpolators2.STANDARD)
            .alpha((float) (showLabel ? 1 : 0))
            .setDuration(200);

        if (!showLabel) {
            // Clearing the text makes labelWasShown false next time, and each completed hide
            // counts one showing, so after three hides the label stops appearing.
            animator.withEndAction(() -> {
                adBlockLabelView.setText(null);
                adBlockLabelView.setVisibility(View.GONE);
                incrementShowCount();
            });
        }
        animator.start();
    }

    public final void applyTint() {
        Context context = getContext();
        Drawable background = getBackground();

        // Media links use the accent tint; other states use white on a dark or forced-dark bar and
        // black otherwise, both with the DARK ripple variant.
        if (state == BadgeState.MediaLinks) {
            this.iconView.imageTintHelper.setTintList(this.iconTint);
            ThemeBackgrounds.updateRippleColor(context, background, ThemeBackgrounds.ThemeVariant.ACCENT);
        } else if (forceDark || OperaThemeManager.isDarkTheme()) {
            this.iconView.imageTintHelper.setTintList(this.whiteTint);
            ThemeBackgrounds.updateRippleColor(context, background, ThemeBackgrounds.ThemeVariant.DARK);
        } else {
            this.iconView.imageTintHelper.setTintList(this.blackTint);
            ThemeBackgrounds.updateRippleColor(context, background, ThemeBackgrounds.ThemeVariant.DARK);
        }
    }

    public final void updateBadge() {
        BadgeState mediaLinks = BadgeState.MediaLinks;
        BadgeState adBlockOn;

        // Drops any queued ad-state callback, since this call already recomputes the state.
        updateCallback.cancel();

        int visibility = getVisibility();
        Tab tab = dataSource.getCurrentTab();
        if (tab != null) {
            // The checks run in priority order: for example, a tab where reader mode is available
            // but not active gets ReaderModeOn even if it also has media links.
            boolean readerModeAvailable = tab.isReaderModeSupported() && tab.isReaderModeAvailable();
            if (readerModeAvailable && !tab.isReaderModeActive()) {
                adBlockOn = BadgeState.ReaderModeOn;
            } else if (readerModeAvailable && tab.canExitReaderMode()) {
                adBlockOn = BadgeState.ReaderModeOff;
            } else if (tab.hasMediaLinks()) {
                adBlockOn = mediaLinks;
            } else {
                // A start page gets PrivateMode in private mode and never AdBlockingOn; otherwise
                // ad blocking needs the tab not exempt and the setting on.
                boolean isStartpage = UrlUtils.isStartpageUrl(tab.getUrl());
                if (isStartpage && OperaThemeManager.privateMode) {
                    adBlockOn = BadgeState.PrivateMode;
                } else if (!tab.isAdBlockExempt() && dataSource.isAdBlockEnabled() && !isStartpage) {
                    adBlockOn = BadgeState.AdBlockingOn;
                } else {
                    adBlockOn = BadgeState.Gone;
                }
            }
        } else {
            adBlockOn = BadgeState.Gone;
        }

        // The listener hears about Gone only while the view is visible, and this runs before the
        // equality check, so it fires even when the state was already Gone.
        if (adBlockOn == BadgeState.Gone && visibility == View.VISIBLE) {
            BadgeListener listener = this.listener;
            if (listener != null) {
                listener.onBadgeChanged(adBlockOn);
            }
        }

        // With an unchanged state only the count and description are refreshed; no icon swap,
        // event or hint.
        if (adBlockOn == this.state) {
            updateContentDescription();
            return;
        }

        lastChangeTime = System.currentTimeMillis();
        this.state = adBlockOn;

        // iconAnimator.iconDrawable is updated too, so a later flip-back restores the new icon
        // rather than an old one.
        int resId = glyphResIds[adBlockOn.ordinal()];
        if (resId != currentIconRes) {
            currentIconRes = resId;

            Drawable badgeDrawable = null;
            if (currentIconRes != 0) {
                badgeDrawable = GlyphDrawableLoader.loadGlyphDrawable(getContext(), currentIconRes);
            }
            this.iconView.setImageDrawable(badgeDrawable);
            iconAnimator.iconDrawable = badgeDrawable;

            // The image view's id changes with the state, one id per glyph.
            this.iconView.setId(glyphViewIds[adBlockOn.ordinal()]);
        }

        applyTint();
        updateContentDescription();

        // This reads the field assigned above, so it checks the new state.
        if (state != BadgeState.Gone) {
            BadgeListener listener = this.listener;
            if (listener != null) {
                listener.onBadgeChanged(adBlockOn);
            }
            EventBus.post(new BadgeShownEvent(adBlockOn, this.dataSource != null ? this.dataSource.getRenderProfile() : null));
        }

        // Media links always pulse and show their hint. The bars are held shown for the pulse
        // and let go when it ends.
        if (state == mediaLinks) {
            // The old pulse is cancelled first because its end runnable clears the toolbar flag;
            // setting the flag afterwards keeps it set for the new pulse.
            cancelPulse();
            ToolbarState.current.enabled = true;
            ToolbarState.update(false);
            // The flag is cleared when this pulse ends or is cancelled.
            pulse(OmniBadgeButton::clearAutoHideFlag);
            // Called directly rather than through maybeShowHint, because the pulse already
            // started.
            showHintFor(this.state);
        } else {
            maybeShowHint();
        }
    }

    public static void clearAutoHideFlag() {
        ToolbarState.current.enabled = false;
    }

    @Override
    public void onClick(View view) {
        // A tap stops any pulse and posts the state the badge showed at that moment.
        cancelPulse();
        EventBus.post(new BadgeClickedEvent(this.state, this.dataSource != null ? this.dataSource.getRenderProfile() : null));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the ad-state callback from calling updateBadge on a detached view.
        this.updateCallback.cancel();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Child 0 must be the image view and child 1 the text view; both casts fail otherwise.
        iconView = (StylingImageView) getChildAt(0);
        textView = (StylingTextView) getChildAt(1);
        // Sets iconTint and applies it, which needs iconView bound above.
        onThemeChanged();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Both children fill the whole bounds and overlap, so the count text draws over the icon.
        iconView.layout(0, 0, right - left, bottom - top);
        textView.layout(0, 0, right - left, bottom - top);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        measureChildren(widthSpec, heightSpec);
        // Takes the spec sizes as they are, whatever the children measured.
        setMeasuredDimension(MeasureSpec.getSize(widthSpec), MeasureSpec.getSize(heightSpec));
    }

    public final void updateContentDescription() {
        if (this.state == BadgeState.AdBlockingOn) {
            int adsBlockedCount = this.dataSource.getCurrentTabId();
            if (adsBlockedCount > 0) {
                // The count is capped at two digits: 150 blocked ads shows "99"; zero or less
                // falls through and clears the badge text.
                adsBlockedCount = Math.min(adsBlockedCount, 99);
                String desc = String.format(Locale.getDefault(), "%d", adsBlockedCount);
                iconAnimator.setBadgeText(desc);
                setContentDescription(desc);
                return;
            }
        }
        iconAnimator.setBadgeText(null);
        setContentDescription(null);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Every visibility change recomputes the badge, including hiding it.
        updateBadge();
    }

    public interface BadgeListener {
        void onBadgeChanged(BadgeState state);
    }

    /**
     * Order matters: ordinals index glyphResIds and glyphViewIds.
     */
    public enum BadgeState {
        Gone,
        ReaderModeOn,
        ReaderModeOff,
        MediaLinks,
        AdBlockingOn,
        PrivateMode,
        Loading,
    }

    public abstract static class BadgeEvent {
        public final BadgeState state;
        /**
         * Holds the render profile from dataSource, or null when dataSource is null.
         */
        public final Browser.RenderProfile tab;

        public BadgeEvent(BadgeState state, Browser.RenderProfile tab) {
            this.state = state;
            this.tab = tab;
        }
    }

    public class BadgeShownEvent extends BadgeEvent {
        public BadgeShownEvent(BadgeState state, Browser.RenderProfile tab) {
            super(state, tab);
        }
    }

    public class BadgeClickedEvent extends BadgeEvent {
        public BadgeClickedEvent(BadgeState state, Browser.RenderProfile tab) {
            super(state, tab);
        }
    }

    /**
     * Flips the ad block icon over to show the blocked ads count, then flips it back.
     */
    public class IconAnimator {
        /**
         * Runs when a text animation ends; if shownText changed meanwhile, the new text is scaled
         * in.
         */
        public final Runnable fadeEndTask;
        public final Runnable hideTask;

        public ViewPropertyAnimator iconAnimatorRef;
        public Drawable iconDrawable;
        public Drawable flippedDrawable;
        public ViewPropertyAnimator textAnimator;

        public String shownText;
        /**
         * flipped is true once the count face is fully shown; settled is true after the flip back
         * and blocks another flip until setBadgeText(null) resets it.
         */
        public boolean flipped;
        public boolean settled;

        IconAnimator() {
            fadeEndTask = new Runnable() {
                @Override
                public void run() {
                    textAnimator = null;
                    if (!TextUtils.equals(shownText, textView.getText())) {
                        scaleInText();
                    }
                }
            };
            hideTask = this::swapOutIcon;
        }

        public final void scaleInText() {
            // Runs only on the flipped face with no icon or text animation running, so text
            // changes during a flip wait for fadeEndTask.
            if (!flipped
                    || iconAnimatorRef != null
                    || textAnimator != null) {
                return;
            }
            textView.setText(shownText);
            updateAdBlockLabel();
            textView.setScaleX(.5f);
            textView.setScaleY(.5f);
            textAnimator = textView.animate()
                    .setInterpolator(Interpolators2.STANDARD)
                    .scaleX(1)
                    .scaleY(1)
                    .setDuration(200)
                    .withEndAction(fadeEndTask);
            textAnimator.start();
            scheduleHide();
        }

        public final void scheduleHide() {
            Handler handler = MainThread.mainHandler;
            Runnable runnable = hideTask;
            // Removing first leaves at most one pending hide, so each new text restarts the timer.
            handler.removeCallbacks(runnable);
            runnable = hideTask;
            // The count stays up 4200 ms while the onboarding label shows, 3200 ms otherwise.
            long delay = (!adBlockHintDismissed && adBlockShowCount < 3) ? 4200 : 3200;
            MainThread.postDelayed(runnable, delay);
        }

        public final void fadeInText() {
            if (textAnimator != null) {
                return;
            }
            textView.setText(shownText);
            updateAdBlockLabel();
            textView.setAlpha(0);
            textAnimator = textView.animate()
                    .setInterpolator(Interpolators2.STANDARD)
                    .alpha(1F)
                    .setDuration(200)
                    .withEndAction(fadeEndTask);
            textAnimator.start();
            scheduleHide();
        }

        public final void swapOutIcon() {
            // Scales the icon to 0 across, restores the normal icon, clears the text and scales
            // back to 1.
            animateScale(0, 0, () -> {
                iconView.setImageDrawable(iconDrawable);
                textView.setText(null);
                updateAdBlockLabel();
                animateScale(0, 1, () -> {
                    flipped = false;
                    iconAnimatorRef = null;
                    settled = true;
                });
            });
        }

        /**
         * Only scaleX is animated, giving a horizontal flip; iconAnimatorRef marks a flip in
         * progress.
         */
        public final void animateScale(long delay, float scale, Runnable runnable) {
            iconAnimatorRef = iconView.animate()
                    .setInterpolator(Interpolators2.STANDARD)
                    .scaleX(scale)
                    .setStartDelay(delay)
                    .setDuration(200)
                    .withEndAction(runnable);
            iconAnimatorRef.start();
        }

        public void setBadgeText(String text) {
            if (TextUtils.isEmpty(text)) {
                // An empty text undoes everything: the normal icon is restored, animations and the
                // pending hide are cancelled, and all flags reset.
                if (iconAnimatorRef != null || flipped) {
                    iconView.setImageDrawable(iconDrawable);
                }
                if (iconAnimatorRef != null) {
                    iconAnimatorRef.cancel();
                    iconAnimatorRef = null;
                }
                if (textAnimator != null) {
                    textAnimator.cancel();
                    textAnimator = null;
                }
                MainThread.mainHandler.removeCallbacks(hideTask);
                iconView.setScaleX(1);
                textView.setText(null);
                updateAdBlockLabel();
                shownText = null;
                flipped = false;
                settled = false;
                return;
            }

            // Same text as before: nothing to do.
            if (TextUtils.equals(shownText, text)) {
                return;
            }

            shownText = text;
            // While flipped the new text scales in; when settled it is not flipped again; mid-flip
            // the stored shownText is picked up when the text appears.
            if (flipped || settled || iconAnimatorRef != null) {
                if (flipped) {
                    scaleInText();
                }
                return;
            }

            // Saves the current drawable for the flip-back, then shows the ad-block glyph as the
            // front face.
            iconDrawable = iconView.getDrawable();
            iconView.setImageDrawable(GlyphDrawableLoader.loadGlyphDrawable(getContext(), glyphResIds[BadgeState.AdBlockingOn.ordinal()]));
            flippedDrawable = GlyphDrawableLoader.loadGlyphDrawable(getContext(), R.string.glyph_omnibar_badge_adblock_on_flipped);
            // Waits until 500 ms after the last state change: a change 200 ms ago gives a 300 ms
            // delay, one 800 ms ago gives 0.
            long delay = Math.max(500 - (System.currentTimeMillis() - lastChangeTime), 0);
            animateScale(delay, 0, () -> {
                // At the midpoint the flipped glyph replaces the icon and the count fades in while
                // the icon scales back to full width.
                iconView.setImageDrawable(flippedDrawable);
                fadeInText();
                animateScale(0, 1, () -> {
                    flipped = true;
                    iconAnimatorRef = null;
                });
            });
        }
    }
}
