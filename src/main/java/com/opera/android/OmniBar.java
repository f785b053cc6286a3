/*
 * Shows the current page's address in a card and lets the user edit it. The card measures and lays
 * out its own children in a single row: a start container holding a search-engine button or a
 * completion image, the URL field with a label over it, a badge button, and a context button. Each
 * side is sized by the current width and fraction of its FadeAnimator. setUrl and setTextSilently
 * put text into the field with its listeners muted. User edits come back through the
 * UrlField.TextListener callbacks, which feed autocomplete and the activity's observer and request
 * a ButtonStateUpdater run that picks what each button shows. updateSpans restyles the text on
 * each focus or security change, fading the https prefix, showing a padlock and dimming the path.
 */
package com.opera.android;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.opera.android.analytics.FeatureTracker;
import com.opera.android.bar.OmniLayout;
import com.opera.android.bar.OmniSearchButton;
import com.opera.android.bar.OmnibarContextButton;
import com.opera.android.bar.badge.OmniBadgeButton;
import com.opera.android.browser.Browser;
import com.opera.android.browser.BrowserStopLoadOperation;
import com.opera.android.custom_views.ObservableEditText;
import com.opera.android.custom_views.StylingImageView;
import com.opera.android.custom_views.StylingTextView;
import com.opera.android.custom_views.StylingView;
import com.opera.android.loc.Localize;
import com.opera.android.qr.QrScanView;
import com.opera.android.utilities.CameraManager;
import com.opera.mini.pro.R;

import java.util.ArrayList;

import unnamed.ActivityResultCallback;
import unnamed.AppContext;
import unnamed.AppUtils2;
import unnamed.AutocompleteController;
import unnamed.BrowserController;
import unnamed.CollapseAnimator;
import androidx.core.content.ContextCompat;
import unnamed.CursorSelector;
import unnamed.EventBus;
import unnamed.GlyphDrawableLoader;
import unnamed.InputDelegate;
import unnamed.InputDelegateImpl;
import unnamed.Interpolators2;
import unnamed.PendingNavigation;
import unnamed.ReaderModeController;
import unnamed.ScrollAnimatorListener;
import unnamed.SearchUrlMatcher;
import unnamed.SettingsListener;
import unnamed.SheetController;
import unnamed.SoftInputModeController;
import unnamed.StaticLayoutBuilder;
import unnamed.TextPaintHolder;
import unnamed.TabList;
import unnamed.TabManager;
import unnamed.TextSpanBase;
import unnamed.ThemeBackgrounds;
import unnamed.UrlUtils;
import unnamed.ViewUtils;

/**
 * host and omniLayout must be set before any click, focus change or button update reaches this
 * view, because those paths use them without null checks. host is cast to OperaMainActivity
 * wherever it is used, and onFocusChanged also casts getContext() to that activity.
 */
public class OmniBar extends CardView implements View.OnClickListener, TextView.OnEditorActionListener,
        OperaThemeManager.ThemeChangeListener, SettingsListener.SettingsObserver, UrlField.TextListener, AutocompleteController.AutocompleteListener {

    /**
     * Carries no members; every use in this class casts it to OperaMainActivity.
     */
    public interface ActivityHost {
    }

    /**
     * showKeyboard does nothing unless mode is Edit.
     */
    public enum BarMode {
        Browse,
        Edit
    }

    /**
     * What the start container shows. Gone collapses it through leftFade, Search cross-fades to
     * the search-engine button, and AutoCompletion cross-fades to the completion image.
     */
    public enum ButtonMode {
        Gone,
        Search,
        AutoCompletion,
    }

    /**
     * State attributes that onCreateDrawableState merges in, so themed drawables can pick their
     * dark-theme or private-mode variant.
     */
    public static final int[] darkThemeAttrs = new int[]{R.attr.dark_theme};
    public static final int[] privateModeAttrs = new int[]{R.attr.private_mode};
    public static final boolean multiCore = Runtime.getRuntime().availableProcessors() > 1;


    /**
     * The focus, https and padlock flags that updateSpans last animated to, plus the animators it
     * started. Comparing against these flags decides whether a new animation starts.
     */
    public final FocusAnimationState focusState = new FocusAnimationState();
    /**
     * Posted to this view's handler. Its updatePending flag stops a second post while one run is
     * still queued.
     */
    public final ButtonStateUpdater updater = new ButtonStateUpdater();
    public final AnimatedWidthSpan widthSpan = new AnimatedWidthSpan();
    /**
     * Colors the path part of an unfocused URL with the theme's dimmed URL color.
     */
    public final UrlColorSpan urlColorSpan = new UrlColorSpan();
    /**
     * Covers the whole text while the field is focused. onThemeChanged sets its color to the
     * field's current text color.
     */
    public final UrlColorSpan dimSpan = new UrlColorSpan();
    public final PlaceholderSpan placeholderSpan = new PlaceholderSpan();
    /**
     * The three side animators are bound in onFinishInflate to leftContainer, menuButton and
     * badgeButton. onMeasure and onLayout read their fractions and widths.
     */
    public final FadeAnimator leftFade = new LeftContainerAnimator();
    public final FadeAnimator endFade = new FadeAnimator();
    public final FadeAnimator rightFade = new FadeAnimator();
    public final int animationDuration = getResources().getInteger(R.integer.action_bar_mode_animation_duration);
    /**
     * Set by setUrl when canSearch is true. In ButtonStateUpdater.run it chooses voice or QR over
     * PageMenu, keeps the badge side collapsed unless loading, and selects the Search start
     * button.
     */
    public boolean defaultMode = true;
    /**
     * Placeholder shown in the unfocused field instead of the address while privateMode is set.
     */
    public final String readerModeTitle;
    /**
     * Placeholder shown in the unfocused field while isBusy() is true.
     */
    public final String adsMarker;
    /**
     * When set, keeps defaultMode from selecting the Search start button for an unfocused field.
     */
    public boolean forceSearch;
    public boolean loading;
    /**
     * The last text given to setUrl. onFocusChanged restores it when edits are dropped or when a
     * placeholder is swapped out.
     */
    public CharSequence currentText;
    public TabList tabModel;
    public boolean iconShown;
    public StylingImageView completionImage;
    public SheetController.SheetHandle completionItem;
    public SheetController completionSource;
    public SearchUrlMatcher suggestion;
    /**
     * When set, an unfocused field without a pending navigation collapses the start container
     * instead of falling through to the suggestion check.
     */
    public boolean clearOnFocus;
    public boolean voiceEnabled;
    public StylingView innerBackground;
    /**
     * Snapshot of currentText taken when a placeholder-mode field gains focus. It is compared on
     * focus loss to decide whether to show the placeholder again.
     */
    public CharSequence savedText;
    public boolean pendingFlag;
    /**
     * Set while onFocusChanged swaps text, so that handleTextChanged does not feed those swaps to
     * autocomplete or the observer.
     */
    public boolean ignoreTextChanges;
    public boolean hasFocusChange;
    public OmniSearchButton searchButton;
    /**
     * Makes isBusy() true even when no tab is loading.
     */
    public boolean suppressed;
    public View leftContainer;
    public ActivityHost host;
    public BarMode mode;
    public OmnibarContextButton menuButton;
    public UrlField urlField;
    public StylingTextView labelField;
    /**
     * The running scroll animation, if any. It is cancelled before a new scroll or a span
     * animation starts.
     */
    public ValueAnimator scrollAnimator;
    public boolean privateMode;
    /**
     * True between onTextChangeStarted and onTextChangeFinished. While it is set,
     * handleTextChanged records the edited range under spanToken.
     */
    public boolean textChanging;
    /**
     * Latched by handleTextChanged when a single space is inserted during a change. It is read and
     * reset in onTextChangeFinished.
     */
    public boolean leadingSpace;
    /**
     * A plain marker object set as a span over the union of the ranges edited during one change.
     */
    public final Object spanToken = new Object();
    public boolean suppressSpans;
    public BrowserController.SecurityState securityLevel;
    /**
     * Base color for the focus highlight. The highlight animator raises its alpha from 0 to 255.
     */
    public int highlightColor;
    /**
     * Null until setButtonState runs for the first time.
     */
    public ButtonMode buttonState;
    public final Runnable scrollRunnable = () -> scrollToEnd(true);
    /**
     * When non-null, submit opens this navigation instead of the typed text, and isSearchQuery
     * returns false.
     */
    public PendingNavigation pendingNavigation;
    public AutocompleteController autocompleteController;
    public OmniBadgeButton badgeButton;
    public OmniLayout omniLayout;
    /**
     * Fading-edge width of the URL field. scrollToEnd also adds it to the host width so the host
     * end is not drawn under the fade.
     */
    public int fadeWidth;
    /**
     * Added to the padlock's intrinsic width to give the collapsed https prefix its minimum width.
     */
    public int iconPadding;
    public Drawable clearIcon;
    /**
     * Supplies the badge button's data and holds a reference back to the badge, as wired in
     * onFinishInflate.
     */
    public final ReaderModeController settingsWatcher = new ReaderModeController(AppContext.getTabManager());

    /**
     * Coalesces requests. The first call posts the updater and sets updatePending, and later calls
     * do nothing until run clears the flag at its end.
     */
    public void scheduleUpdate() {
        if (!updater.updatePending) {
            updater.updatePending = true;
            post(updater);
        }
    }

    /**
     * Posted on the EventBus when onFocusChanged acts on a new focus state, not on repeated
     * events.
     */
    public static class FocusChangeEvent {
        public final boolean focused;

        public FocusChangeEvent(boolean focused) {
            this.focused = focused;
        }
    }

    public static class SearchEvent {
        public enum SearchEventSource {
            SEARCH_ENTERED_IN_URL_FIELD, URL_ENTERED_IN_SEARCH_FIELD
        }

        public SearchEvent(SearchEventSource source) {

        }
    }

    /**
     * Inner class, so its listeners reach the bar's spans and URL field directly. It keeps the
     * running animators so the next focus change can cancel them.
     */
    public class FocusAnimationState {
        public ValueAnimator fadeAnimator;
        public ValueAnimator highlightAnimator;

        public boolean focused = false;
        public boolean hasUrl = false;
        public boolean secure = false;

        /**
         * Applies the animated alpha to highlightColor by OR-ing alpha bits onto it. For example,
         * if highlightColor has alpha 0 and RGB 0x3366FF, a value of 128 gives 0x803366FF.
         */
        public class HighlightUpdateListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing the reference lets updateSpans know that no highlight animation is left
                // to cancel.
                highlightAnimator = null;
            }

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                urlField.setHighlightColor(Color.argb(value, 0, 0, 0) | highlightColor);
            }
        }

        /**
         * Drives widthSpan from the fade animator. updateSpans passes its clear value as the flag,
         * which is true when the padlock should appear once the prefix has faded out.
         */
        public class SpanFadeListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
            public final boolean focusGained;

            public SpanFadeListener(boolean focusGained) {
                this.focusGained = focusGained;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                fadeAnimator = null;
                // A focused field ends with the prefix fully shown, so the span is dropped and the
                // prefix draws as plain text.
                if (focused) {
                    urlField.getText().removeSpan(widthSpan);
                }
                // Shows the padlock and zeroes minWidth, so the faded prefix takes no width next
                // to the icon.
                if (focusGained) {
                    setClearIconVisible(OmniBar.this, true);
                    widthSpan.minWidth = 0;
                    urlField.invalidateSpans();
                }
            }

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Width and opacity share one animated value, so the prefix narrows as it fades.
                widthSpan.fraction = (float) animation.getAnimatedValue();
                widthSpan.alpha = widthSpan.fraction;

                urlField.invalidateSpans();
            }
        }
    }

    /**
     * Drawing is enabled so that invalidate() on this view group repaints it. Both placeholder
     * strings are loaded once here.
     */
    public OmniBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        readerModeTitle = context.getString(R.string.news_feed_reader_mode_title);
        adsMarker = context.getString(R.string.admob_ads_short_marker);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Handles only the context button, and ignores taps while endFade is sliding that button in or
     * out. The action depends on the mode the button shows at that moment.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.page_menu_button) {
            if (endFade.isAnimating()) {
                return;
            }
            switch (menuButton.mode) {
                case Qr: {
                    FeatureTracker.INSTANCE.activate(FeatureTracker.Feature2.QR_CODE_READER);
                    final OperaMainActivity activity = (OperaMainActivity) host;
                    // The scan view reports its result back to the activity through the callback
                    // in the event.
                    EventBus.post(new QrScanView.ShowEvent(result -> activity.onQrCodeScanned(result)));
                    break;
                }
                case Clear:
                    // Empties the field with its change listeners muted; see setTextSilently.
                    setTextSilently("");
                    break;
                case Reload:
                    FeatureTracker.INSTANCE.activate(FeatureTracker.Feature2.REFRESH_BUTTON);
                    ((OperaMainActivity) host).reloadPage();
                    break;
                case Stop:
                    EventBus.post(new BrowserStopLoadOperation());
                    break;
                case Go:
                    // Takes the same path as pressing Enter in the field.
                    submit(urlField);
                    break;
                case Search: {
                    String query = urlField.getText().toString().trim();
                    ((OperaMainActivity) host).search(query);
                    FeatureTracker.INSTANCE.activate(FeatureTracker.Feature2.OMNIBAR_URL_FIELD_GO);
                    break;
                }
                case PageMenu:
                    FeatureTracker.INSTANCE.activate(FeatureTracker.Feature2.PLUS_BUTTON_MENU);
                    EventBus.post(new PlusButtonClickedEvent(view));
                    break;
                case VoiceSearch: {
                    // On success, takes the first entry of the recognizer's result list, shows it
                    // in the field and searches for it. Other result codes and an empty list do
                    // nothing.
                    final ActivityResultCallback.ActivityResultHandler handler = (owner, resultCode, resolver, data) -> {
                        if (resultCode == Activity.RESULT_OK) {
                            ArrayList<String> textMatchList = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                            if (!textMatchList.isEmpty()) {
                                String term = textMatchList.get(0);
                                setText(term);
                                ((OperaMainActivity) host).search(term);
                            }
                        }
                    };
                    final OperaMainActivity activity = (OperaMainActivity) host;
                    Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
                    // The recognizer gets the app's saved locale rather than the system default.
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Localize.getSavedLocale().toString());
                    activity.resultLauncher.start(intent, handler, -2);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Carries the tapped view to whoever handles the page-menu event.
     */
    public static class PlusButtonClickedEvent {
        public final View view;

        public PlusButtonClickedEvent(View view) {
            this.view = view;
        }
    }


    /**
     * Draws its text at an animated width between minWidth and the measured width. For example,
     * with a measured width of 60, minWidth 0 and fraction 0.25, the width is 15 and offset is
     * -45, so the text is drawn shifted left and only its last 15 pixels fall in the span's space.
     */
    public static class AnimatedWidthSpan extends TextSpanBase {
        /**
         * Written by measureWidth and read by draw, so draw relies on a measure of the same text
         * having run first.
         */
        public int offset;
        public float alpha = 0;
        public float fraction = 0;
        public int minWidth = 0;

        @Override
        public int measureWidth(Paint paint, CharSequence text, int start, int end) {
            final int measuredWidth = Math.round(paint.measureText(text, start, end));
            final int width = Math.round((measuredWidth - minWidth) * fraction + minWidth);
            offset = -(measuredWidth - width);
            return width;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            int oldAlpha = paint.getColor();
            // Scales alpha from the 0–1 range to 0–255, so 0.5 draws at 127.
            paint.setAlpha((int) (alpha * 255));
            canvas.drawText(text, start, end, x + offset, y, paint);
            // Puts back the color saved before drawing, including its alpha, so text after the
            // span is not faded.
            paint.setColor(oldAlpha);
        }
    }

    /**
     * Marked as UpdateAppearance so a color change takes effect on redraw without a new layout.
     */
    public static class UrlColorSpan extends CharacterStyle implements UpdateAppearance {
        public int color;

        @Override
        public void updateDrawState(TextPaint tp) {
            tp.setColor(color);
        }
    }

    /**
     * Measures zero and draws nothing, so the covered characters take no space and are invisible.
     */
    public static class PlaceholderSpan extends TextSpanBase {
        @Override
        public int measureWidth(Paint paint, CharSequence text, int start, int end) {
            return 0;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        }
    }

    /**
     * Requests layout on every frame, because OmniBar's measure and layout read this animator's
     * fraction. The view is made visible and unclickable for the whole animation, and clickable
     * again when it ends.
     */
    public static class FadeAnimator extends CollapseAnimator {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            view.requestLayout();
            float fraction = getFraction();
            // Alpha follows the fraction through the FADE interpolator rather than linearly.
            float alpha = Interpolators2.FADE.getInterpolation(fraction);
            view.setAlpha(alpha);
        }

        @Override
        public void onAnimationStart(Animator animation) {
            view.setVisibility(VISIBLE);
            view.setClickable(false);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            view.setClickable(true);
        }
    }

    /**
     * Also blocks the badge button while the start container animates.
     */
    public class LeftContainerAnimator extends FadeAnimator {

        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            badgeButton.setClickable(false);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            badgeButton.setClickable(true);
        }
    }

    /**
     * Clearing the flag lets a new request post again after reattachment. A run already posted
     * before detach returns at once because it finds the flag false.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        updater.updatePending = false;
    }

    /**
     * Acts only on Enter key events. Both down and up are consumed but only the up submits, so one
     * press submits once. A null event, as some IME action buttons send, returns false and is left
     * to default handling.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            submit(v);
        }
        return true;
    }

    /**
     * Looks up every child and wires listeners. Every other method here uses these fields, so none
     * may run before inflation finishes.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        searchButton = findViewById(R.id.search_engine_button);
        urlField = findViewById(R.id.url_field);
        urlField.setOnEditorActionListener(this);
        // The bar hears the field's focus and edits, and completes what is typed in it.
        urlField.textListener = this;
        // The controller is given the field to complete and this bar as its listener; see
        // onAutocompleteChanged.
        autocompleteController = new AutocompleteController(getContext(), AppContext.getDispatcherProvider(), urlField, this);
        labelField = findViewById(R.id.label_field);
        leftContainer = findViewById(R.id.omni_bar_left_container);
        badgeButton = findViewById(R.id.page_badge_button);
        completionImage = findViewById(R.id.completion_image_view);
        menuButton = findViewById(R.id.page_menu_button);
        menuButton.setOnClickListener(this);
        // The context button offers voice search where the device has a speech recognizer.
        voiceEnabled = !getContext().getPackageManager().queryIntentActivities(
                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0).isEmpty();
        innerBackground = findViewById(R.id.omnibar_inner_background);
        // The padlock that a secure page's address shows in place of its https prefix.
        clearIcon = GlyphDrawableLoader.loadGlyphDrawable(getContext(), R.string.glyph_omnibar_padlock);

        // The same width sets the field's fading edge and the margin that scrollToEnd leaves past
        // the host.
        fadeWidth = getResources().getDimensionPixelSize(R.dimen.omnibar_text_fade_width);
        urlField.setFadingEdgeLength(fadeWidth);
        urlField.setHorizontalFadingEdgeEnabled(true);

        // Each side animator gets its view, the shared duration and two widths. Measure and layout
        // then read its current width, expandedValue and fraction.
        leftFade.bind(leftContainer, animationDuration,
                getResources().getDimensionPixelSize(R.dimen.omnibar_start_padding),
                getResources().getDimensionPixelSize(R.dimen.omnibar_button_width));

        endFade.bind(menuButton, animationDuration, 0,
                getResources().getDimensionPixelSize(R.dimen.omnibar_right_button_width));

        rightFade.bind(badgeButton, animationDuration, 0,
                getResources().getDimensionPixelSize(R.dimen.omnibar_right_button_width));

        // Collapses the badge side whenever the badge reports Gone and expands it for any other
        // state.
        badgeButton.listener = s -> rightFade.setExpanded(s != OmniBadgeButton.BadgeState.Gone);
        // The badge shows the current tab's state; its ad-block count shows in the label over the field.
        badgeButton.dataSource = settingsWatcher;
        settingsWatcher.badge = badgeButton;
        badgeButton.adBlockLabelView = labelField;
    }

    /**
     * Places children left to right along x from 0, and layoutChild mirrors each one for RTL. The
     * start container sits at 0 with its expanded width, and the field starts after the
     * container's current width, pulled back by fraction times its start padding. For example,
     * with padding 16, fraction 1 and width 48 the field starts at 32, so its padding overlaps the
     * container.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        int x = 0;
        final int paddingStart = urlField.getPaddingStart();
        if (leftContainer.getVisibility() != GONE) {
            int offset = Math.round(leftFade.getFraction() * -paddingStart);
            layoutChild(leftContainer, 0, leftFade.expandedValue, rtl);
            x += offset;
        }
        x += leftFade.getCurrentValue();
        layoutChild(urlField, x, urlField.getMeasuredWidth(), rtl);
        // The label is shifted by the field's start padding so it lines up with the field's text.
        layoutChild(labelField, x + paddingStart, labelField.getMeasuredWidth(), rtl);
        x += urlField.getMeasuredWidth();

        if (innerBackground.getVisibility() != GONE) {
            // The inner background spans the whole bar behind the other children.
            layoutChild(innerBackground, 0, getWidth(), rtl);
        }

        // A visible badge advances x by its full expanded width even while animating. A gone badge
        // advances x by rightFade's current width, matching the width onMeasure subtracted.
        if (badgeButton.getVisibility() != GONE) {
            layoutChild(badgeButton, x, rightFade.expandedValue, rtl);
            x += rightFade.expandedValue;
        } else {
            x += rightFade.getCurrentValue();
        }
        if (menuButton.getVisibility() != GONE) {
            layoutChild(menuButton, x, endFade.expandedValue, rtl);
        }
    }

    /**
     * Mirrors onLayout's arithmetic. For example, with width 400, start padding 16, fraction 1, a
     * start width of 48, a gone badge at 0, a 48-pixel menu button and end padding 8, remaining is
     * 400 + 16 − 48 − 0 − 48 − 8 = 312. That fills the row up to 392 and leaves the 8-pixel end
     * gap.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure the side containers and use the remaining space for the url field.
        final int desiredHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);

        int remaining = MeasureSpec.getSize(widthMeasureSpec);

        final int paddingStart = urlField.getPaddingStart();
        if (leftContainer.getVisibility() != GONE) {
            // when measuring the whole view we offset the left container with the
            // urlfield start padding
            int x = Math.round(leftFade.getFraction() * -paddingStart);
            int leftSpec =
                    MeasureSpec.makeMeasureSpec(leftFade.expandedValue, MeasureSpec.EXACTLY);
            leftContainer.measure(leftSpec, heightMeasureSpec);
            // x is zero or negative here, so subtracting it gives the field the overlap that
            // onLayout shifts it by.
            remaining -= x;
        }

        remaining -= leftFade.getCurrentValue();
        if (badgeButton.getVisibility() != GONE) {
            int rightSpec =
                    MeasureSpec.makeMeasureSpec(rightFade.expandedValue, MeasureSpec.EXACTLY);
            badgeButton.measure(rightSpec, heightMeasureSpec);
            remaining -= rightFade.expandedValue;
        } else {
            remaining -= rightFade.getCurrentValue();
        }

        final int endPadding;
        if (menuButton.getVisibility() != GONE) {
            menuButton.measure(MeasureSpec.makeMeasureSpec(endFade.expandedValue, MeasureSpec.EXACTLY), heightMeasureSpec);
            remaining -= endFade.expandedValue;
            endPadding = getResources().getDimensionPixelSize(R.dimen.omnibar_end_padding);
            remaining -= endPadding;
        } else {
            remaining -= endFade.getCurrentValue();
            endPadding = getResources().getDimensionPixelSize(R.dimen.omnibar_end_padding);
            remaining -= endPadding;
        }
        // Clamped so a bar too narrow for its buttons gives the field a width of zero instead of a
        // negative measure spec.
        remaining = Math.max(0, remaining);

        urlField.measure(MeasureSpec.makeMeasureSpec(remaining, MeasureSpec.EXACTLY), heightMeasureSpec);
        // The label is laid out starting at the field's text, so it is narrower by the start
        // padding.
        labelField.measure(MeasureSpec.makeMeasureSpec(Math.max(0, remaining - paddingStart), MeasureSpec.EXACTLY), heightMeasureSpec);

        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), desiredHeight);
    }

    /**
     * Runs for each focus change of the field. It swaps between placeholders and real text,
     * restyles the field, updates the activity's dimming, keyboard, menu and toolbar, and finally
     * drops inline completion on focus loss. The text swaps run with ignoreTextChanges set, and
     * the finally block clears it even if a swap throws.
     */
    @Override
    public void onFocusChanged(ObservableEditText v, boolean gainFocus) {
        final SoftInputModeController inputModeController = ((OperaMainActivity) getContext()).softInputModeController;
        if (gainFocus) {
            // Gaining focus resets the soft input mode at once. Losing focus schedules
            // ADJUST_RESIZE 400 ms later, further down.
            inputModeController.resetSoftInputMode();
        }
        OmniBadgeButton omniBadgeButton = badgeButton;
        if (!gainFocus) {
            // Losing focus settles the badge icon animation. The ad-block hint is dismissed while
            // focused, and the label is refreshed either way.
            omniBadgeButton.iconAnimator.settled = true;
        }
        omniBadgeButton.adBlockHintDismissed = gainFocus;
        omniBadgeButton.updateAdBlockLabel();
        try {
            ignoreTextChanges = true;
            String currentText = v.getText().toString();
            // Without a placeholder, losing focus discards unsubmitted edits by restoring
            // currentText, but only if the text actually differs.
            if (!isBusy() && !privateMode) {
                if (!gainFocus && this.currentText != null && !currentText.equals(this.currentText.toString())) {
                    setTextSilently(this.currentText);
                }
            } else {
                // While busy the placeholder is adsMarker, otherwise, since privateMode is set, it
                // is readerModeTitle.
                String text = isBusy() ? adsMarker : readerModeTitle;
                if (gainFocus) {
                    // URL field gets focus. Let's show its text.
                    savedText = this.currentText;
                    boolean placeholderShown = currentText.equals(text);
                    if (placeholderShown) {
                        setTextSilently(this.currentText);
                    }
                } else if (isBusy()) {
                    // Losing focus while busy keeps what the user typed in currentText, unless the
                    // field still shows the marker, and then shows the marker again.
                    boolean fromUrlField = !currentText.equals(text);
                    if (fromUrlField) {
                        // Save changes made by user in URL text until they return back to Omnibox.
                        this.currentText = currentText;
                    }
                    setTextSilently(adsMarker);
                } else {
                    // In privateMode the placeholder comes back on focus loss only when the text
                    // equals what was saved at focus gain.
                    boolean urlIsNotChanged = currentText.contentEquals(savedText);
                    if (urlIsNotChanged) {
                        setTextSilently(text);
                    }
                }
            }
        } finally {
            ignoreTextChanges = false;
        }
        if (gainFocus) {
            // Puts the caret at the end of the text so typing appends.
            Selection.setSelection(v.getText(), v.length());
        }
        // The fading edge applies only while the field is unfocused.
        v.setHorizontalFadingEdgeEnabled(!gainFocus);
        if (v == urlField) {
            updateSpans();
            scheduleUpdate();
        }

        final OperaMainActivity activity = (OperaMainActivity) host;

        // hasFocusChange records the last focus state acted on. If it already agrees with whether
        // a field is being switched to (ActionBar.focusUrlField), this event repeats a known state
        // and only restores focus.
        if ((omniLayout.switchingEditText != null) == hasFocusChange) {
            if (gainFocus) {
                activity.omniBarObserver.onFocusRestored();
            }
        } else {
            // A real change records the new state. Gaining focus closes any open menu, dims the
            // page and notifies the observer. Losing focus hides the keyboard, removes the dim,
            // shows the bottom toolbar and updates fullscreen.
            hasFocusChange = gainFocus;
            if (gainFocus) {
                OperaMenu menu = activity.operaMenu;
                if (menu != null) {
                    menu.pendingFocusView = null;
                    activity.setActiveMenu(null);
                }
                Dimmer dimmer = activity.dimmer;
                // The dim request is keyed by dimOwner so removeRequest can lift the same request
                // on focus loss.
                dimmer.addRequest(activity.dimOwner, dimmer.baseAlpha, 0);
                activity.omniBarObserver.onFocusGained();
            } else {
                ViewUtils.hideKeyboardForWindow(activity.getWindow());
                activity.dimmer.removeRequest(activity.dimOwner);
                activity.omniBarController.bottomToolbar.setShown(true);
                activity.updateFullscreen();
                activity.omniBarObserver.onFocusLost();
            }
            EventBus.post(new FocusChangeEvent(gainFocus));
            if (!gainFocus) {
                inputModeController.scheduleSoftInputMode(SoftInputModeController.SoftInputMode.ADJUST_RESIZE, 400L);
            }
        }

        // On focus loss any inline completion is cut back to what the user typed, and the
        // controller drops its suggestion.
        AutocompleteController autocomplete = autocompleteController;
        if (!gainFocus) {
            if (urlField.hasAutocomplete()) {
                urlField.setAutocompleteText(urlField.getUserText(), "");
            }
            autocomplete.removeSuggestion(urlField);
        }
    }

    /**
     * Static helper taking the bar. It records the choice in iconShown, which updateSpans
     * compares, and shows clearIcon as the start compound drawable or removes it.
     */
    public static void setClearIconVisible(OmniBar bar, boolean visible) {
        bar.iconShown = visible;
        Drawable c = visible ? bar.clearIcon : null;
        bar.urlField.setCompoundDrawablesWithIntrinsicBounds(c, null, null, null);
    }

    @Override
    public void onTextActivated(ObservableEditText v) {
        final OperaMainActivity activity = (OperaMainActivity) host;
        activity.onOmniBarActivated();
    }

    @Override
    public void onTextTouched(ObservableEditText v) {
        final OperaMainActivity activity = (OperaMainActivity) host;
    }

    /**
     * Refreshes theme colors and drawable state, because loading affects how the bar is drawn.
     */
    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
        onThemeChanged();
    }

    /**
     * Each user edit only schedules a button update; handleTextChanged does the rest.
     */
    @Override
    public void onTextEdited(ObservableEditText v) {
        scheduleUpdate();
    }

    /**
     * If a suggestion is pending but the field no longer shows inline completion, the suggestion's
     * background paint becomes transparent. Autocomplete then reruns on the typed text only,
     * excluding any completed tail.
     */
    @Override
    public void onAutocompleteChanged() {
        AutocompleteController autocomplete = autocompleteController;
        PendingNavigation navigation = autocomplete.suggestion;
        if (navigation != null) {
            PendingNavigation.PendingNavigationState highlight = navigation.getCallback();
            if (highlight != null && !urlField.hasAutocomplete()) {
                ((TextPaintHolder.TextPaintColor) highlight).backgroundPaint.setColor(Color.TRANSPARENT);
            }
        }
        CharSequence typedText = urlField.getTextWithoutAutocomplete();
        autocomplete.onTextChanged(urlField, typedText);
    }

    @Override
    public void onTextChangeStarted(ObservableEditText v) {
        textChanging = true;
    }

    /**
     * Cleans the range recorded under spanToken during the change. It removes every character
     * style on it, drops one leading space when a typed space began the change and more text
     * follows, and strips JAVASCRIPT_PATTERN matches. For example, with leadingSpace set, an
     * inserted " example.com" (12 characters) becomes "example.com" (11), and the differing length
     * triggers the replace.
     */
    @Override
    public void onTextChangeFinished(ObservableEditText v) {
        // Read before the reset below, which prepares the fields for the next change.
        final boolean ls = leadingSpace;
        textChanging = false;
        leadingSpace = false;
        Editable editable = v.getText();

        // Clean up the text inserted during the change.
        int start = editable.getSpanStart(spanToken);
        int end = editable.getSpanEnd(spanToken);
        if (start != end) {
            CharacterStyle[] spans = editable.getSpans(start, end, CharacterStyle.class);
            for (CharacterStyle span : spans) {
                editable.removeSpan(span);
            }
            CharSequence text = editable.subSequence(start, end);
            // The length check keeps a lone typed space.
            if (ls && Character.isSpaceChar(text.charAt(0)) && text.length() > 1) {
                text = text.subSequence(1, text.length());
            }
            text = UrlUtils.JAVASCRIPT_PATTERN.get().matcher(text).replaceAll("");
            if (text.length() != end - start) {
                editable.replace(start, end, text, 0, text.length());
            }
        }
        // Removed in all cases so the next change records a fresh range.
        editable.removeSpan(spanToken);
        final OperaMainActivity activity = (OperaMainActivity) host;
        // Changes made while the field is unfocused are forwarded to the bar controller.
        if (!v.isFocused()) {
            activity.omniBarController.onUnfocusedTextChanged(v);
        }
    }

    /**
     * The path color follows the theme. dimSpan copies the field's text color after
     * refreshDrawableState, so the copy matches the field's current drawable state.
     */
    @Override
    public void onThemeChanged() {
        boolean isDark = OperaThemeManager.isDarkTheme();
        int urlColorId = isDark ? R.color.theme_dark_omnibar_url_dimmed : R.color.theme_light_omnibar_url_dimmed;
        urlColorSpan.color = ContextCompat.getColor(getContext(), urlColorId);
        urlField.refreshDrawableState();
        dimSpan.color = urlField.getCurrentTextColor();
        invalidate();
        refreshDrawableState();
    }

    /**
     * True when the trimmed text is not a URL by UrlUtils.isUrl and no navigation is pending.
     */
    public final boolean isSearchQuery(String text) {
        final boolean isUrl = UrlUtils.isUrl(text.trim());
        return !isUrl && pendingNavigation == null;
    }

    /**
     * Resolves the typed text in priority order: a pending navigation opens its own URL and
     * security state and is then reset; otherwise a search query is searched; anything else is
     * opened as a typed URL. The feature is tracked on each path.
     */
    public final void submit(TextView v) {
        CharSequence text = v.getText();
        String query = text.toString().trim();

        if (pendingNavigation != null) {
            final PendingNavigation nav = pendingNavigation;
            ((OperaMainActivity) host).openUrl(nav.getUrl(), nav.getSecurityState());
            nav.reset();
        } else if (isSearchQuery(query)) {
            if (v == urlField) {
                // The SearchEvent is posted only when the search comes from the URL field.
                EventBus.post(new SearchEvent(SearchEvent.SearchEventSource.SEARCH_ENTERED_IN_URL_FIELD));
            }
            ((OperaMainActivity) host).search(query);
        } else {
            ((OperaMainActivity) host).openUrl(query, Browser.NavigationSource.Typed);
        }

        FeatureTracker.INSTANCE.activate(FeatureTracker.Feature2.OMNIBAR_URL_FIELD_GO);
    }

    public static void setCursor(Editable text, int position) {
        Selection.setSelection(text, position);
    }

    /**
     * Scrolls so the end of the host name sits at the right edge of the field. For example, if the
     * host measures 300 pixels, a path follows and fadeWidth is 20, the target is 320. With 250
     * pixels available, scrollX is 70; text that fits gives 0. Without a host end the method
     * returns and does not scroll.
     */
    public final void scrollToEnd(boolean animate) {
        UrlField textView = urlField;
        Editable text = textView.getText();
        String raw = text.toString();
        int end = UrlUtils.indexOfHostEnd(raw);
        if (end == -1) {
            return;
        }
        // Measure the text up to the end of the host name.
        Layout layout = StaticLayoutBuilder.obtain(text, 0, end, textView.getPaint(), Integer.MAX_VALUE).build();
        float width = layout.getLineWidth(0);
        // The fade margin is added only when more than one character follows the host end.
        width += end < raw.length() - 1 ? fadeWidth : 0;
        // Available width excludes the left compound padding, which includes the padlock when it
        // is shown.
        final int availableWidth = textView.getWidth() - textView.getCompoundPaddingLeft() - textView.getPaddingRight();
        final int scrollX = Math.max(0, (int) Math.ceil(width) - availableWidth);
        // The caret goes to the host end, at once without animation or, with animation, through
        // ScrollAnimatorListener.
        final CursorSelector cursorSelector = new CursorSelector(text, end);
        if (!animate) {
            textView.scrollTo(scrollX, 0);
            cursorSelector.run();
            return;
        }
        // Animates from the current scroll position to the target over 500 ms.
        ValueAnimator animator = ValueAnimator.ofInt(textView.getScrollX(), scrollX);
        animator.setDuration(500);
        animator.addUpdateListener(a -> textView.scrollTo((int) a.getAnimatedValue(), 0));
        animator.addListener(new ScrollAnimatorListener(this, cursorSelector));
        scrollAnimator = animator;
        animator.start();
    }

    /**
     * Sets the security level for the page.
     *
     * @param level the current security level
     */
    public void setSecurityLevel(BrowserController.SecurityState level) {
        // While a suggestion is shown the level is forced to UNSECURE. An unchanged level returns
        // early, so the spans are rebuilt only on a real change.
        if (suggestion != null) {
            level = BrowserController.SecurityState.UNSECURE;
        }
        if (securityLevel == level) {
            return;
        }
        securityLevel = level;
        urlField.setContentDescription(level == BrowserController.SecurityState.SECURE ? getResources().getString(R.string.tooltip_padlock) : null);
        updateSpans();
    }

    /**
     * Passes canSearch as false, so defaultMode, suggestion and the stored privateMode keep their
     * values.
     */
    public void setText(CharSequence text) {
        setUrl(text, false, false, null, false);
    }

    /**
     * With canSearch, the mode fields are updated, and a suggestion replaces the text with its
     * expected value and marks the page unsecure. urlChanged is true when the text differs from
     * the previous currentText, a null currentText counting as empty, or when privateMode differs
     * from the stored flag. When busy and unfocused, the marker is shown and urlChanged is forced
     * true, so the scroll resets.
     */
    public void setUrl(CharSequence text, boolean canSearch, boolean defaultMode, SearchUrlMatcher suggestion, boolean privateMode) {
        boolean privateModeChanged = this.privateMode != privateMode;
        boolean urlChanged;
        if (canSearch) {
            this.defaultMode = defaultMode;
            this.privateMode = privateMode;
            this.suggestion = suggestion;
            if (suggestion != null) {
                text = suggestion.expected;
                setSecurityLevel(BrowserController.SecurityState.UNSECURE);
            }
        }
        urlChanged = !text.toString().equals(currentText != null ? currentText.toString() : "") || privateModeChanged;
        currentText = text;
        suppressSpans = false;
        if (isBusy() && !urlField.isFocused()) {
            setTextSilently(adsMarker);
            urlChanged = true;
        } else {
            setTextSilently(this.privateMode && !urlField.isFocused() ? readerModeTitle : currentText);
        }
        suppressSpans = canSearch;

        updateSpans();
        // A focused field keeps the caret at the end. An unfocused field with changed text cancels
        // any pending scroll and jumps straight to the host end.
        if (urlField.isFocused()) {
            Selection.setSelection(urlField.getText(), urlField.length());
        } else if (urlChanged) {
            if (scrollAnimator != null) {
                scrollAnimator.cancel();
            }
            removeCallbacks(scrollRunnable);
            scrollToEnd(false);
        }
        // Each setUrl call ends by requesting a button update.
        requestUpdate();
    }

    /**
     * Replaces the field's text with internalChange set and the input delegate muted, then clears
     * both. forceLtr tracks whether the new text is a URL, and RTL properties are reapplied only
     * when it flips.
     */
    public void setTextSilently(CharSequence text) {
        urlField.internalChange = true;
        InputDelegate delegate = urlField.inputDelegate;
        if (delegate != null) {
            ((InputDelegateImpl) delegate).muted = true;
        }
        boolean vLayoutModified = text != null && UrlUtils.isUrl(text.toString());
        if (vLayoutModified != urlField.forceLtr) {
            urlField.forceLtr = vLayoutModified;
            boolean isRtl = urlField.getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            // URLs are always laid out left to right.
            urlField.onRtlPropertiesChanged(urlField.forceLtr || !isRtl ? LAYOUT_DIRECTION_LTR : LAYOUT_DIRECTION_RTL);
        }

        urlField.setText(text);
        urlField.internalChange = false;

        InputDelegate delegateAfter = urlField.inputDelegate;
        if (delegateAfter != null) {
            ((InputDelegateImpl) delegateAfter).muted = false;
        }
    }

    /**
     * Rebuilds the field's spans from scratch and starts focus animations when the tracked state
     * changes. Search queries get only the focus dimming and lose the padlock. URLs may get the
     * animated https prefix, a hidden http prefix and a dimmed path.
     */
    public final void updateSpans() {
        UrlField view = urlField;

        final Editable text = view.getText();
        final boolean hasFocus = view.isFocused();

        // All four spans are removed first so no span is set twice and no stale range survives a
        // text change.
        text.removeSpan(placeholderSpan);
        text.removeSpan(widthSpan);
        text.removeSpan(urlColorSpan);
        text.removeSpan(dimSpan);

        if (hasFocus) {
            // Inclusive at both ends, so text typed at either end while focused is dimmed too.
            text.setSpan(dimSpan, 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        if (isSearchQuery(urlField.getText().toString())) {
            setClearIconVisible(this, false);
        } else {
            boolean hasHttps = AppUtils2.startsWithSequence(text, "https://");
            boolean hasHttp = AppUtils2.startsWithSequence(text, "http://");

            // The padlock needs non-empty text and a SECURE level.
            boolean lock = !TextUtils.isEmpty(text) && securityLevel == BrowserController.SecurityState.SECURE;

            final FocusAnimationState state = focusState;
            final boolean wasShown = iconShown;
            final boolean animate;
            // The padlock is shown only on an unfocused secure URL.
            boolean clear = !hasFocus && lock;
            // An animation starts only when focus, https, lock or padlock visibility differs from
            // the last recorded state.
            animate = hasFocus != state.focused || hasHttps != state.hasUrl || lock != state.secure || clear != wasShown;

            if (animate) {
                // The pending scroll is stopped so it does not run while the prefix width changes.
                if (scrollAnimator != null) {
                    scrollAnimator.cancel();
                }
                removeCallbacks(scrollRunnable);
                if (!clear) {
                    setClearIconVisible(this, false);
                }
                float currentAlpha = widthSpan.alpha;
                // The prefix is fully shown only on a focused https URL. For example, losing focus
                // on a secure https page fades it from 1 to 0, and the listener shows the padlock
                // at the end.
                float targetAlpha = hasFocus && hasHttps ? 1 : 0;
                boolean fade = currentAlpha != targetAlpha;
                if (fade) {
                    if (state.fadeAnimator != null) {
                        state.fadeAnimator.cancel();
                    }
                    // When the padlock is being hidden, the prefix keeps at least the icon width
                    // plus iconPadding, so it grows from the icon's space instead of from zero.
                    // For example, a 24-pixel icon and 8 of padding give a minimum of 32.
                    if (wasShown && !clear) {
                        widthSpan.minWidth = clearIcon.getIntrinsicWidth() + iconPadding;
                    }
                    final FocusAnimationState.SpanFadeListener listener = state.new SpanFadeListener(clear);
                    final ValueAnimator fadeAnimator = ValueAnimator.ofFloat(currentAlpha, targetAlpha);
                    state.fadeAnimator = fadeAnimator;
                    fadeAnimator.setInterpolator(Interpolators2.TRANSITION);
                    fadeAnimator.setDuration(animationDuration);
                    fadeAnimator.addUpdateListener(listener);
                    fadeAnimator.addListener(listener);
                    fadeAnimator.start();
                } else if (clear) {
                    setClearIconVisible(this, true);
                }
                // On focus gain the highlight alpha rises from 0 to 255 over 100 ms. With https it
                // starts after animationDuration, once the prefix fade is done.
                boolean focusGained = hasFocus && !state.focused;
                boolean focusLost = !hasFocus && state.focused;
                if (focusGained) {
                    if (state.highlightAnimator != null) {
                        state.highlightAnimator.cancel();
                    }
                    final FocusAnimationState.HighlightUpdateListener listener = state.new HighlightUpdateListener();
                    // The base color is set before the first frame lifts its alpha.
                    urlField.setHighlightColor(highlightColor);
                    final ValueAnimator highlightAnimator = ValueAnimator.ofInt(0, 255);
                    state.highlightAnimator = highlightAnimator;
                    highlightAnimator.setInterpolator(Interpolators2.HIGHLIGHT);
                    highlightAnimator.setDuration(100);
                    if (hasHttps) {
                        // https also triggers a span fade animation, so delay a bit
                        highlightAnimator.setStartDelay(animationDuration);
                    }
                    highlightAnimator.addUpdateListener(listener);
                    highlightAnimator.addListener(listener);
                    highlightAnimator.start();
                } else if (focusLost) {
                    // If we didn't animate the URL field length, it's safe to scroll without
                    // delay.
                    int delay = fade ? animationDuration : 0;
                    // With a 300 ms animationDuration and a fade, the scroll runs 800 ms after
                    // focus loss; without a fade it runs after 500 ms.
                    delay += 500;
                    postDelayed(scrollRunnable, delay);
                }
                // Records the state that the animations now move toward, for the next comparison.
                state.focused = hasFocus;
                state.hasUrl = hasHttps;
                state.secure = lock;
            }

            if (hasHttps) {
                text.setSpan(widthSpan, 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (hasHttp && suppressSpans) {
                text.setSpan(placeholderSpan, 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (!hasFocus) {
                String textString = text.toString();
                int pathStart = textString.indexOf('/', UrlUtils.indexOfHostStart(textString));
                if (pathStart != -1) {
                    text.setSpan(urlColorSpan, pathStart, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        // Redraws the field with its new spans.
        view.invalidateSpans();
    }

    /**
     * Static handler for a field edit: start, before and count describe the replaced range. raw
     * excludes any inline completion and is what the observer receives.
     */
    public static void handleTextChanged(OmniBar bar, CharSequence text, int start, int before, int count) {
        Editable f = (Editable) text;
        String raw = (bar.urlField.hasAutocomplete() ? bar.urlField.getTextWithoutAutocomplete() : text).toString();

        // During a bracketed change the recorded range grows to cover each edit. For example, a
        // token over 5–9 plus an edit at 3 with count 2 becomes 3–9.
        if (bar.textChanging) {
            if (!bar.leadingSpace) {
                // Once set, it stays set until onTextChangeFinished reads and clears it.
                bar.leadingSpace = before == 0 && count == 1 && Character.isSpaceChar(text.charAt(start));
            }
            int first = f.getSpanStart(bar.spanToken);
            int last = f.getSpanEnd(bar.spanToken);

            first = first == -1 ? start : Math.min(first, start);
            last = last == -1 ? (start + count) : Math.max(last, start + count);

            f.removeSpan(bar.spanToken);
            f.setSpan(bar.spanToken, first, last, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        int matchStart;
        int suffixStart;
        if (bar.suppressSpans && (matchStart = f.getSpanStart(bar.placeholderSpan)) != -1) {
            suffixStart = f.getSpanEnd(bar.placeholderSpan);
            f.removeSpan(bar.placeholderSpan);
            f.delete(matchStart, suffixStart);
            bar.suppressSpans = false;
            return;
        }

        bar.requestUpdate();

        final OmniBar.ActivityHost host = bar.host;

        // Autocomplete is fed the full text. The observer hears about changes only while the field
        // is focused.
        if (!bar.ignoreTextChanges) {
            bar.autocompleteController.onTextChanged(bar.urlField, text);
            if (bar.urlField.isFocused()) {
                ((OperaMainActivity) host).omniBarObserver.onTextChanged(raw);
            }
        }
    }

    /**
     * Runs at most once per posted request and applies the start, badge and context button states
     * along with the search arrow.
     */
    public class ButtonStateUpdater implements Runnable {
        public boolean updatePending;
        // If true, let the next search button animation not be cross-fade.
        public boolean animateNext;
        /**
         * The start-container child currently shown, or null before the first state.
         */
        public View activeView;

        /**
         * The first call shows the view at once. Later calls fade the old view out over 250 ms and
         * then hide it, while the new one, brought to the front, fades in over 250 ms after a 175
         * ms delay, so the two overlap for 75 ms.
         */
        public final void crossFadeTo(View view) {
            if (activeView == view) {
                return;
            }
            if (activeView == null) {
                // Immediate change
                activeView = view;
                activeView.setAlpha(1);
                activeView.setVisibility(VISIBLE);
                return;
            }
            final View previous = activeView;
            activeView = view;
            previous.animate().alpha(0).setDuration(250).setStartDelay(0).withEndAction(() -> {
                previous.setAlpha(0);
                previous.setVisibility(GONE);
            }).start();
            activeView.bringToFront();
            activeView.setVisibility(VISIBLE);
            activeView.animate().alpha(1).setDuration(250).setStartDelay(175).start();
        }

        /**
         * Repeated modes return early. Gone collapses the container but leaves activeView
         * unchanged. wasGone is true only on the first call, when buttonState is still null, and
         * then layout is requested.
         */
        public final void setButtonState(ButtonMode mode) {
            if (mode == buttonState) {
                return;
            }
            boolean wasGone = buttonState == null;
            buttonState = mode;
            leftFade.setExpanded(mode != ButtonMode.Gone);
            switch (buttonState) {
                case Gone:
                    // No-op.
                    break;
                case Search:
                    crossFadeTo(searchButton);
                    break;
                case AutoCompletion:
                    crossFadeTo(completionImage);
                    break;
                default:
                    throw new IllegalStateException("Should never happen");
            }

            if (wasGone) {
                requestLayout();
            }
        }

        /**
         * The cases rely on the declaration order of OmnibarContextButton.ButtonMode, so
         * reordering that enum changes which icon, label and description each mode gets. The mode
         * is stored before the switch.
         */
        public void setContextButtonMode(OmnibarContextButton.ButtonMode mode) {
            OmnibarContextButton button = menuButton;
            OmnibarContextButton.ButtonMode previous = button.mode;
            if (previous == mode) {
                return;
            }
            OmnibarContextButton.ButtonMode search = OmnibarContextButton.ButtonMode.Search;
            OmnibarContextButton.ButtonMode stop = OmnibarContextButton.ButtonMode.Stop;
            button.mode = mode;
            Drawable drawable = null;
            Layout label = null;
            String description = null;
            boolean immediate = false;
            // Icon, label and description per mode, by ordinal.
            switch (mode.ordinal()) {
                // A transparent drawable stands in for an empty icon, so later cross-fades have
                // something to fade from.
                case 0:
                    drawable = new ColorDrawable(0);
                    break;
                case 1:
                    drawable = GlyphDrawableLoader.loadGlyphDrawable(button.getContext(), R.string.glyph_omnibar_qr);
                    description = button.getResources().getString(R.string.tooltip_qr_scanner);
                    break;
                case 2:
                    drawable = GlyphDrawableLoader.loadGlyphDrawable(button.getContext(), R.string.glyph_omnibar_clear);
                    description = button.getResources().getString(R.string.clear_button);
                    break;
                case 3:
                    drawable = GlyphDrawableLoader.loadGlyphDrawable(button.getContext(), R.string.glyph_omnibar_reload);
                    description = button.getResources().getString(R.string.reload_page_button);
                    // Switching directly between Reload and Stop sets the new icon at once,
                    // without a cross-fade.
                    immediate = previous == stop;
                    break;
                case 4:
                    drawable = GlyphDrawableLoader.loadGlyphDrawable(button.getContext(), R.string.glyph_omnibar_stop);
                    description = button.getResources().getString(R.string.tooltip_stop_button);
                    immediate = previous == OmnibarContextButton.ButtonMode.Reload;
                    break;
                case 5:
                    description = button.goLabel.getText().toString();
                    label = button.goLabel;
                    break;
                case 6:
                    description = button.searchLabel.getText().toString();
                    label = button.searchLabel;
                    break;
                case 7:
                    drawable = GlyphDrawableLoader.loadGlyphDrawable(button.getContext(), R.string.glyph_omnibar_ghost);
                    break;
                case 8:
                    drawable = GlyphDrawableLoader.loadGlyphDrawable(button.getContext(), R.string.glyph_omnibar_page_menu);
                    description = button.getResources().getString(R.string.glyph_omnibar_page_menu);
                    immediate = previous == stop;
                    break;
                case 9:
                    drawable = GlyphDrawableLoader.loadGlyphDrawable(button.getContext(), R.string.glyph_omnibar_voice_search);
                    description = button.getResources().getString(R.string.search);
                    immediate = previous == stop;
                    break;
                default:
                    return;
            }
            // A running transition is ended first, so its final state applies before the next one
            // starts.
            OmnibarContextButton.Overlay running = button.overlay;
            if (running != null) {
                ((OmnibarContextButton.TransitionAnimator) running).animator.end();
                button.overlay = null;
            }
            // Text modes show a label on a rounded background with no icon. They cross-fade from
            // the previous label when both modes are text, and transition from the old icon, or a
            // transparent one, otherwise.
            if (OmnibarContextButton.isSearchOrGo(button.mode)) {
                Layout target = button.mode == search ? button.searchLabel : button.goLabel;
                if (previous != null && OmnibarContextButton.isSearchOrGo(previous)) {
                    Layout from = previous == search ? button.searchLabel : button.goLabel;
                    button.overlay = button.new CrossfadeText(from, target);
                } else {
                    Drawable current = button.icon;
                    Drawable from = current == null ? new ColorDrawable(0) : current;
                    button.overlay = button.new IconToTextTransition(from, target);
                }
                button.setIcon(null);
                button.setBackground(ContextCompat.getDrawable(button.getContext(), R.drawable.button_background_rounded));
            } else {
                Drawable current = button.icon;
                if (current == null) {
                    current = new ColorDrawable(0);
                }
                // Leaving a text mode runs a text-to-icon transition from the old label.
                if (OmnibarContextButton.isSearchOrGo(previous)) {
                    button.overlay = button.new TextToIconTransition(button.label, drawable);
                    button.setIcon(drawable);
                } else if (immediate) {
                    button.setIcon(drawable);
                } else {
                    // Cross-fades only a laid-out, shown button. If the current icon is already a
                    // TransitionDrawable, its target layer is taken so transitions do not nest.
                    if (button.getWidth() != 0 && button.isShown() && button.getVisibility() == VISIBLE) {
                        Drawable from = current instanceof TransitionDrawable
                                ? ((TransitionDrawable) current).getDrawable(1) : current;
                        TransitionDrawable crossFade = new TransitionDrawable(new Drawable[]{from, drawable});
                        crossFade.setCrossFadeEnabled(true);
                        crossFade.setCallback(button);
                        crossFade.startTransition(button.animationDuration);
                        drawable = crossFade;
                    }
                    button.setIcon(drawable);
                }
                button.setBackground(ThemeBackgrounds.createRippleDrawable(button.getContext(), null, ThemeBackgrounds.ThemeVariant.DARK));
            }
            // The label is stored after the transitions are built, so TextToIconTransition
            // received the old label.
            button.label = label;
            OmnibarContextButton.Overlay transition = button.overlay;
            // Transitions are configured and started here with the shared interpolator and the
            // button's duration.
            if (transition != null) {
                OmnibarContextButton.TransitionAnimator base = (OmnibarContextButton.TransitionAnimator) transition;
                base.animator.setInterpolator(Interpolators2.TRANSITION);
                base.animator.setDuration(button.animationDuration);
                base.animator.addListener(base);
                base.animator.addUpdateListener(base);
                base.animator.start();
            }
            button.setContentDescription(description);
            button.invalidate();
        }

        @Override
        public void run() {
            // A request cleared by onDetachedFromWindow stops here.
            if (!updatePending) {
                return;
            }
            final boolean focusedUrlField = urlField.isFocused();

            // Picks the start button in priority order: busy and unfocused gives Gone; a pending
            // navigation shows its icon; focus, or defaultMode without forceSearch, gives Search;
            // then clearOnFocus gives Gone; a suggestion gives Search; otherwise Gone.
            if (isBusy() && !focusedUrlField) {
                setButtonState(ButtonMode.Gone);
            } else if (pendingNavigation != null) {
                completionImage.setImageDrawable(pendingNavigation.getIcon());
                setButtonState(ButtonMode.AutoCompletion);
            } else if (focusedUrlField || (defaultMode && !forceSearch)) {
                setButtonState(ButtonMode.Search);
            } else if (clearOnFocus) {
                setButtonState(ButtonMode.Gone);
            } else if (suggestion != null) {
                setButtonState(ButtonMode.Search);
            } else {
                setButtonState(ButtonMode.Gone);
            }

            // The badge side expands only when unfocused, not busy, and either outside defaultMode
            // or loading.
            if (urlField.isFocused()) {
                rightFade.setExpanded(false);
            } else if (isBusy()) {
                rightFade.setExpanded(false);
            } else if (!defaultMode || loading) {
                rightFade.setExpanded(true);
            } else {
                rightFade.setExpanded(false);
            }

            // Focused with text shows Clear. Unfocused shows Gone while busy; in defaultMode it
            // prefers voice, then QR, then Gone; otherwise PageMenu. Focused and empty prefers QR
            // over voice.
            if (urlField.isFocused() && !TextUtils.isEmpty(urlField.getText())) {
                setContextButtonMode(OmnibarContextButton.ButtonMode.Clear);
            } else if (!urlField.isFocused()) {
                if (isBusy()) {
                    setContextButtonMode(OmnibarContextButton.ButtonMode.Gone);
                } else {
                    if (defaultMode) {
                        if (voiceEnabled) {
                            setContextButtonMode(OmnibarContextButton.ButtonMode.VoiceSearch);
                        } else if (CameraManager.hasCamera()) {
                            setContextButtonMode(OmnibarContextButton.ButtonMode.Qr);
                        } else {
                            setContextButtonMode(OmnibarContextButton.ButtonMode.Gone);
                        }
                    } else {
                        setContextButtonMode(OmnibarContextButton.ButtonMode.PageMenu);
                    }
                }
            } else {
                final OmnibarContextButton.ButtonMode mode;
                if (CameraManager.hasCamera()) {
                    mode = OmnibarContextButton.ButtonMode.Qr;
                } else if (!voiceEnabled) {
                    mode = OmnibarContextButton.ButtonMode.Gone;
                } else {
                    mode = OmnibarContextButton.ButtonMode.VoiceSearch;
                }
                setContextButtonMode(mode);
            }

            endFade.setExpanded(true);
            OmniSearchButton engineButton = searchButton;
            // The engine arrow is visible only while focused. mutate() keeps the alpha change off
            // other users of the drawable's shared state.
            float engineAlpha = urlField.isFocused() ? 1.0f : 0.0f;
            if (engineAlpha != engineButton.arrowAlpha) {
                engineButton.arrowAlpha = engineAlpha;
                engineButton.arrowDrawable.mutate().setAlpha(Math.round(engineAlpha * 255.0f));
                engineButton.invalidate();
            }
            // The layout update animates unless animateNext asks for an immediate change.
            omniLayout.updateState(!animateNext);
            // Clearing the flag lets the next requestUpdate post a new run.
            updatePending = false;
            if (animateNext) {
                // End all animations
                animateNext = false;
                // Ends the side animators and snaps the search button to shown or hidden,
                // according to whether it is the active view.
                leftFade.endAnimation();
                rightFade.endAnimation();
                endFade.endAnimation();
                // Snap the search button to its final state.
                View button = searchButton;
                button.animate().cancel();
                button.setAlpha(button == activeView ? 1 : 0);
                button.setVisibility((button == activeView) ? VISIBLE : GONE);
            }
        }
    }

    /**
     * False when there is no tab model or no active tab. The model is cast to TabManager to reach
     * the active tab.
     */
    public boolean isTabLoading() {
        TabList tabs = tabModel;
        if (tabs == null) {
            return false;
        }
        if (((TabManager) tabs).activeTab == null) {
            return false;
        }
        return ((TabManager) tabs).activeTab.isLoading();
    }

    /**
     * While busy, the unfocused field shows adsMarker and the start button and badge side
     * collapse.
     */
    public final boolean isBusy() {
        return suppressed || isTabLoading();
    }

    public void showKeyboard(EditText editText) {
        if (mode != BarMode.Edit) {
            return;
        }
        ViewUtils.showKeyboard(editText.getContext(), editText);
    }

    /** Starts editing in the URL field, as a tap on it does. */
    public void focus() {
        ((OperaMainActivity) host).actionBar.focusUrlField(urlField);
    }

    /**
     * Same coalescing as scheduleUpdate: one post until the run clears updatePending.
     */
    public final void requestUpdate() {
        if (!updater.updatePending) {
            updater.updatePending = true;
            post(updater);
        }
    }

    /**
     * Mirrors x for RTL. For example, in a 400-pixel bar a child at x 32 with width 312 occupies
     * 32–344 in LTR and 56–368 in RTL. Each child gets the bar's full height.
     */
    public final void layoutChild(View child, int x, int width, boolean rtl) {
        if (rtl) {
            child.layout(getWidth() - x - width, 0, getWidth() - x, getHeight());
        } else {
            child.layout(x, 0, x + width, getHeight());
        }
    }

    /**
     * Reserves one slot per extra attribute before asking the superclass for the array, then
     * merges them in. Both checks must match between the reserving and merging steps, or the array
     * is too small. The dark theme is skipped in the layout editor.
     */
    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        int attributes = 0;
        if (OperaThemeManager.privateMode) {
            attributes += privateModeAttrs.length;
        }

        if (!isInEditMode() && OperaThemeManager.isDarkTheme()) {
            attributes += darkThemeAttrs.length;
        }

        final int[] drawableState = super.onCreateDrawableState(attributes + extraSpace);

        if (OperaThemeManager.privateMode) {
            mergeDrawableStates(drawableState, privateModeAttrs);
        }

        if (!isInEditMode() && OperaThemeManager.isDarkTheme()) {
            mergeDrawableStates(drawableState, darkThemeAttrs);
        }

        return drawableState;
    }
}
