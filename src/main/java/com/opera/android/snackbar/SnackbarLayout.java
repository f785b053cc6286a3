/*
 * Shows queued snackbar messages one at a time in a bar that slides in and out with animations.
 * show() displays the queue's head, applying its theme, text, optional action and close button,
 * and arms a timeout on the main thread handler. dismiss() records why the head is leaving and
 * starts the out animation, deferring it if the in animation is still running. onAnimationEnd ties
 * the steps together: when the out animation ends, the head is removed and either the next item is
 * shown or the bar is hidden.
 */
package com.opera.android.snackbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.opera.android.OperaThemeManager;
import com.opera.android.custom_views.LayoutDirectionLinearLayout;
import com.opera.android.custom_views.StylingImageButton;
import com.opera.mini.pro.R;

import java.util.LinkedList;
import java.util.Locale;
import java.util.Queue;

import androidx.core.content.ContextCompat;
import unnamed.MainThread;
import unnamed.SnackbarMessage;
import unnamed.StyleableAttrs;
import unnamed.ViewUtils;

public class SnackbarLayout extends LayoutDirectionLinearLayout
        implements Animation.AnimationListener, View.OnClickListener, OperaThemeManager.ThemeListener
{
    /**
     * Posted by show() and removed by dismiss() and by the next show(), so only the current
     * message's timeout can fire.
     */
    public final Runnable timeoutRunnable = () -> dismiss(SnackbarMessage.DismissReason.TIMEOUT);
    public TextView text;
    public TextView action;
    public StylingImageButton close;
    public SnackbarMessage.SnackbarTheme theme;
    // Largest size a MeasureSpec can hold
    public int maxWidth = 1073741823;
    /**
     * The head is the message on screen. It stays in the queue until its out animation ends.
     */
    public final Queue<SnackbarMessage.SnackbarItem> queue = new LinkedList<>();
    public Animation inAnimation;
    public Animation outAnimation;
    /**
     * Set by show() and cleared by dismiss(). It guards dismiss, so repeated calls while the bar
     * is leaving do nothing.
     */
    public boolean showing;

    public SnackbarLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        final TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.SnackbarLayout);
        // A missing or non-positive dimension at index 0 leaves the cap at its default; a value of
        // 560 px, for example, sets maxWidth to 560.
        final int w = a.getDimensionPixelSize(0, -1);
        if (w > 0)
        {
            maxWidth = Math.min(maxWidth, w);
        }
        a.recycle();
    }

    public final void dismiss(SnackbarMessage.DismissReason dismissReason)
    {
        if (showing)
        {
            showing = false;
            MainThread.mainHandler.removeCallbacks(timeoutRunnable);
            outAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.snackbar_out);
            outAnimation.setAnimationListener(this);
            outAnimation.setDuration(getResources().getInteger(R.integer.snackbar_animation_time));
            // While showing, the queue head is the displayed message. The reason is stored here
            // for onDismiss, which runs after the out animation.
            queue.peek().dismissReason = dismissReason;
            // If the in animation has not ended yet, the out animation is left pending and is
            // started from onAnimationEnd.
            if (inAnimation == null)
            {
                startAnimation(outAnimation);
            }
        }
    }

    @Override
    public void onDarkThemeChanged(boolean enabled)
    {

    }

    public final void show()
    {
        showing = true;
        final SnackbarMessage.SnackbarItem message = queue.peek();

        // show() needs a non-empty queue and the child views found in onFinishInflate.
        applyTheme(message.theme);

        inAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.snackbar_in);
        inAnimation.setAnimationListener(this);
        inAnimation.setDuration(getResources().getInteger(R.integer.snackbar_animation_time));

        text.setText(message.text);
        if (message.actionResId != 0)
        {
            // The action label is upper-cased in the default locale, so a label "undo" appears as
            // "UNDO".
            action.setText(getResources().getString(message.actionResId).toUpperCase(Locale.getDefault()));
            action.setVisibility(View.VISIBLE);
            action.setOnClickListener(this);
        }
        else
        {
            action.setVisibility(View.GONE);
            action.setOnClickListener(null);
        }

        close.setVisibility(message.dismissible ? View.VISIBLE : View.GONE);
        close.setOnClickListener(message.dismissible ? this : null);

        setVisibility(VISIBLE);
        startAnimation(inAnimation);

        // Clears any timeout left from an earlier message before posting a new one. A duration of
        // zero or less means the message stays until it is dismissed.
        MainThread.mainHandler.removeCallbacks(timeoutRunnable);
        if (message.duration > 0)
        {
            MainThread.postDelayed(timeoutRunnable, message.duration);
        }

        if (message.callback != null)
        {
            message.callback.onShow();
        }
    }

    @Override
    public void onThemeRefresh()
    {
        // action is null before inflation finishes. Clearing theme makes applyTheme's equality
        // check fail, so the same theme is applied again with current colours.
        if (action != null)
        {
            SnackbarMessage.SnackbarTheme theme = this.theme;
            this.theme = null; // invalidate
            applyTheme(theme);
        }
    }

    public final void applyTheme(SnackbarMessage.SnackbarTheme themeToApply)
    {
        // The same theme means there is nothing to do; onThemeRefresh clears the field to force a
        // reapply.
        if (themeToApply == theme)
        {
            return;
        }
        theme = themeToApply;
        if (theme == SnackbarMessage.SnackbarTheme.Light)
        {
            MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
            int lightBackgroundColor = ContextCompat.getColor(getContext(), R.color.background_light);
            int backgroundDrawable;
            if (params != null && params.width == MarginLayoutParams.WRAP_CONTENT)
            {
                backgroundDrawable = R.drawable.elevated_bg_z1_r0;
            }
            else
            {
                backgroundDrawable = R.drawable.elevated_bg_z1_horizontal;
            }

            Drawable background = ContextCompat.getDrawable(getContext(), backgroundDrawable);
            // mutate gives this view its own drawable state, so the colour filter does not change
            // other users of the same resource.
            background = background.mutate();
            background.setColorFilter(new PorterDuffColorFilter(lightBackgroundColor, PorterDuff.Mode.MULTIPLY));
            setBackground(background);
            Rect rect = new Rect();
            background.getPadding(rect);
            // A negative bottom margin equal to the background's bottom padding lets that padded
            // edge extend below the layout bounds; 6 px of padding, for example, gives a -6 px
            // margin. The dark branch resets the margin to 0.
            ViewUtils.setMargins(this, 0, 0, 0, -rect.bottom);

            close.setColorFilter(ContextCompat.getColor(getContext(), R.color.black_54), PorterDuff.Mode.MULTIPLY);
            text.setTextColor(ContextCompat.getColor(getContext(), R.color.text_dark_high));

            action.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_background));
            action.setTextColor(OperaThemeManager.accentOnLightColor);
        }
        else
        {
            setBackgroundColor(ContextCompat.getColor(getContext(), com.opera.mini.pro.R.color.background_material_dark));
            ViewUtils.setMargins(this, 0, 0, 0, 0);

            close.setColorFilter(ContextCompat.getColor(getContext(), R.color.white_70), PorterDuff.Mode.MULTIPLY);
            text.setTextColor(ContextCompat.getColor(getContext(), R.color.text_light_high));

            action.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_background_light));
            action.setTextColor(OperaThemeManager.accentOnDarkColor);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        if (animation == outAnimation)
        {
            outAnimation = null;
            // The head leaves the queue only now. The next item is shown before the dismissed
            // item's onDismiss runs.
            final SnackbarMessage.SnackbarItem message = queue.poll();
            if (queue.isEmpty())
            {
                clearAnimation();
                setVisibility(GONE);
            }
            else
            {
                show();
            }
            if (message.callback != null)
            {
                message.callback.onDismiss(message.dismissReason);
            }
        }
        else if (animation == inAnimation)
        {
            inAnimation = null;
            // A non-null value means dismiss() ran during the in animation.
            if (outAnimation != null)
            {
                // Dismissed, start out animation.
                startAnimation(outAnimation);
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        // Click handlers are dropped as the bar starts leaving, so taps during the exit no longer
        // reach onClick.
        if (animation == outAnimation)
        {
            action.setOnClickListener(null);
            close.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.snackbar_action)
        {
            // The action button is shown only when actionResId is non-zero, and clicking it
            // expects the message to have a callback.
            queue.peek().callback.onAction();
            dismiss(SnackbarMessage.DismissReason.ACTION_CLICKED);
        }
        else if (view.getId() == R.id.snackbar_close_button)
        {
            dismiss(SnackbarMessage.DismissReason.CLOSE_DISMISS_CALLED);
        }
    }

    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
        text = (TextView) findViewById(R.id.snackbar_text);
        action = (TextView) findViewById(R.id.snackbar_action);
        close = (StylingImageButton) findViewById(R.id.snackbar_close_button);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec)
    {
        final int maxW = MeasureSpec.getSize(widthSpec);

        // Caps the width while keeping the parent's mode; an EXACTLY 1080 px spec with maxWidth
        // 560, for example, becomes EXACTLY 560.
        if (maxWidth < maxW)
        {
            widthSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.getMode(widthSpec));
        }

        super.onMeasure(widthSpec, heightSpec);
    }
}
