/*
 * Fluent base for dialog builders. Each setter stores one piece of title, message, image,
 * animation or button state and returns the same builder so calls can be chained. The center image
 * and the Lottie animation are mutually exclusive, and the animation wins whichever order they are
 * set in. Subclasses use the stored fields to build the dialog.
 */
package unnamed;

import android.graphics.Bitmap;

import com.airbnb.lottie.LottieComposition;

public abstract class DialogBuilder<Result, ClickListener> {
    public CharSequence mTitle;
    public CharSequence mMessage;
    public CharSequence mPositiveButton;
    public CharSequence mNegativeButton;
    public Bitmap mBadgeImage;
    public Bitmap mCenterImage;
    public LottieComposition mLottieAnimation;

    public ClickListener mPositiveButtonClickListener;
    public ClickListener mNegativeButtonClickListener;

    public DialogBuilder<Result, ClickListener> withTitle(
            CharSequence title) {
        mTitle = title;
        return this;
    }

    public DialogBuilder<Result, ClickListener> withMessage(
            CharSequence message) {
        mMessage = message;
        return this;
    }

    public DialogBuilder<Result, ClickListener> withBadgeImage(Bitmap badgeImage) {
        mBadgeImage = badgeImage;
        return this;
    }

    /**
     * Example: withLottieAnimation(a).withCenterImage(b) leaves only a. Calling
     * withCenterImage(null) while an animation is set also has no effect.
     */
    public DialogBuilder<Result, ClickListener> withCenterImage(Bitmap centerImage) {
        // When lottie animation is set center image will not be used.
        if (mLottieAnimation == null) {
            mCenterImage = centerImage;
        }
        return this;
    }

    public DialogBuilder<Result, ClickListener>
            withLottieAnimation(LottieComposition animation) {
        // Passing null here clears both the animation and the center image, and a later
        // withCenterImage call will then take effect again.
        mLottieAnimation = animation;
        // If lottie animation is set center image will not be used
        mCenterImage = null;
        return this;
    }

    public DialogBuilder<Result, ClickListener>
            withPositiveButton(CharSequence buttonText, ClickListener listener) {
        // Text and listener are replaced together. A second call overwrites both, so only the
        // latest pair is kept.
        mPositiveButton = buttonText;
        mPositiveButtonClickListener = listener;
        return this;
    }

    public DialogBuilder<Result, ClickListener>
            withNegativeButton(CharSequence buttonText, ClickListener listener) {
        // Works like the positive button: each call replaces both the text and the listener.
        mNegativeButton = buttonText;
        mNegativeButtonClickListener = listener;
        return this;
    }
}
