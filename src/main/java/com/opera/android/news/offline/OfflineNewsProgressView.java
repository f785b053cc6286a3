/*
 * Displays offline download progress with a looping Lottie animation, a circular progress bar, a
 * counter, a status label and a cancel button, all inflated from one layout. The constructor
 * themes these parts and starts the loop through resetAnimation. animateCancel plays the animation
 * backwards once, drains the bar to zero and passes its callback to a CancelAnimationListener.
 * restartProgress undoes that canceled state for a new download.
 */
package com.opera.android.news.offline;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.opera.android.OperaThemeManager;
import com.opera.android.custom_views.LayoutDirectionFrameLayout;
import com.opera.android.custom_views.StylingButton;
import com.opera.android.custom_views.StylingTextView;
import com.opera.android.file_sharing.customviews.CircularProgressView;
import com.opera.mini.pro.R;

import java.util.Locale;

import unnamed.CancelAnimationListener;
import androidx.core.content.ContextCompat;

public class OfflineNewsProgressView extends LayoutDirectionFrameLayout {

	public LottieAnimationView animationView;
	public CircularProgressView progressBar;
	public StylingButton cancelButton;
	public StylingTextView counterText;
	public StylingTextView labelText;
	/**
	 * Theme-dependent color used for the bar's border and for the disabled cancel text.
	 */
	public int borderColor;

	public OfflineNewsProgressView(Context context, AttributeSet attrs){
		super(context, attrs);
		// Inflates into this view, so the findViewById calls below search the inflated children.
		inflate(getContext(), R.layout.offline_news_progress, this);
		animationView = findViewById(R.id.progress_animation);
		progressBar = findViewById(R.id.round_progress_bar);
		cancelButton = findViewById(R.id.cancel_button);
		counterText = findViewById(R.id.download_counter);
		labelText = findViewById(R.id.progress_text_label);
		borderColor = ContextCompat.getColor(getContext(), OperaThemeManager.isDarkTheme() ? R.color.border_dark_mode : R.color.border_light_mode);
		progressBar.setColor(OperaThemeManager.accentColor);
		resetAnimation();
		progressBar.showBorder = true;
		progressBar.borderColor = borderColor;
		progressBar.invalidate();
		cancelButton.setTextColor(OperaThemeManager.accentColor);
		cancelButton.setEnabled(true);
	}

	public void animateCancel(Runnable onAnimationEnd) {
		// Disabling first means the button cannot be pressed again while the reverse animation
		// plays.
		cancelButton.setEnabled(false);
		cancelButton.setTextColor(borderColor);
		labelText.setText(R.string.android_nearby_canceled);
		animationView.addAnimatorListener(new CancelAnimationListener(this, onAnimationEnd));
		// Pausing, setting zero repeats and flipping the speed before resuming makes the loop play
		// backwards once from the current frame instead of restarting.
		animationView.pauseAnimation();
		animationView.setRepeatCount(0);
		animationView.reverseAnimationSpeed();
		animationView.resumeAnimation();
		LottieComposition composition = animationView.getComposition();
		// A missing composition gives a duration of 0 for the bar animation.
		long animationDuration = composition != null ? (long) composition.getDuration() : 0;
		// The speed is negative once reversed; the duration is not.
		long actualDuration = (long) (animationDuration * Math.abs(animationView.getSpeed()));
		// The bar animates to 0 over the composition length times the speed magnitude; for
		// example, 1000 ms at speed -1.5 gives 1500 ms.
		progressBar.animateProgress(new AccelerateInterpolator(), actualDuration, 0);
		setCounter(0);
	}

	public final void resetAnimation() {
		// abs restores forward playback after animateCancel negated the speed, keeping its
		// magnitude.
		animationView.setSpeed(Math.abs(animationView.getSpeed()));
		// Playback stops at frame 44 and restarts from the beginning without end.
		animationView.setMaxFrame(44);
		animationView.setRepeatCount(ValueAnimator.INFINITE);
		animationView.setRepeatMode(ValueAnimator.RESTART);
		animationView.playAnimation();
	}

	/**
	 * Brings the view back from the canceled state with a forward loop, a re-enabled
	 * accent-colored button, the in-progress label and an empty bar.
	 */
	public void restartProgress() {
		resetAnimation();
		cancelButton.setTextColor(OperaThemeManager.accentColor);
		cancelButton.setEnabled(true);
		labelText.setText(R.string.offline_reading_download_in_progress);
		progressBar.setProgress(0);
	}

	public void setCounter(int newCounter) {
		// Formats with the default locale, so the digits follow the user's locale settings.
		String s = String.format( Locale.getDefault(), "%d", newCounter );
		counterText.setText(s);
	}
}
