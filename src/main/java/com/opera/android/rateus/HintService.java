/*
 * A started service that shows a rating hint card as a system overlay window, plus a zero-size
 * second window that receives touches and key events. onStartCommand inflates the card, tints it
 * with the header_color extra, fills the message with star glyphs, adds both windows and fades the
 * card in after a delay. If either window can't be added, it removes what it added and stops. A
 * system close-dialogs broadcast or a local stop broadcast stops the service, and onDestroy
 * cancels animations and removes both windows. fadeOut fades the card and then stops the service
 * through StopServiceRunnable.
 */
package com.opera.android.rateus;

import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.IBinder;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.opera.android.custom_views.CardView;
import com.opera.mini.pro.R;

import unnamed.GlyphDrawableLoader;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.AppUtils2;
import unnamed.TouchListener;
import unnamed.KeyListener;
import unnamed.FadeInRunnable;
import unnamed.StopServiceRunnable;

public class HintService extends Service {
	/**
	 * This receiver is registered both with the system and with LocalBroadcastManager, so
	 * onDestroy unregisters it from both.
	 */
	public final CloseDialogsReceiver closeReceiver = new CloseDialogsReceiver();
	public View hintView;
	public View dismissView;
	public AnimatorSet animatorSet;
	public int hintState;
	public boolean dismissing;

	public class CloseDialogsReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			stopSelf();
		}
	}

	public static ValueAnimator createAnimator(float from, float to,
			int durationMillis, TimeInterpolator interpolator,
			ValueAnimator.AnimatorUpdateListener listener) {
		ValueAnimator animator = ValueAnimator.ofFloat(from, to);
		animator.setDuration(durationMillis);
		animator.setInterpolator(interpolator);
		animator.addUpdateListener(listener);
		return animator;
	}

	public static void fadeOut(HintService service) {
		// Calls made while dismissing is set return at once, so only one fade and one stop are
		// ever scheduled.
		if (service.dismissing) {
			return;
		}
		service.dismissing = true;
		View view = service.hintView;
		if (view != null) {
			view.animate().alpha(0.0f).setDuration(400L).withEndAction(new StopServiceRunnable(service));
		}
	}

	public final void removeHintView() {
		WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		if (windowManager == null) {
			return;
		}
		View view = hintView;
		if (view == null) {
			return;
		}
		// Cancelling stops a pending fade, and ViewPropertyAnimator runs withEndAction only on a
		// normal end, so the end action does not run for a removed view.
		view.animate().cancel();
		windowManager.removeView(hintView);
		hintView = null;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(closeReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
		if (animatorSet != null) {
			animatorSet.cancel();
			animatorSet = null;
		}
		removeHintView();
		WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		if (windowManager != null && dismissView != null) {
			windowManager.removeView(dismissView);
			dismissView = null;
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent stops the service before any receiver is registered or any window is
		// added.
		if (intent == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		registerReceiver(closeReceiver, new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
		LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver, new IntentFilter("com.opera.android.action.STOP_HINT_SERVICE"));
		boolean error;
		int headerColor = intent.getIntExtra("header_color", ContextCompat.getColor(this, R.color.theme_red_primary));
		hintView = LayoutInflater.from(this).inflate(R.layout.rate_hint_dialog, null);
		CardView rate_hint = hintView.findViewById(R.id.rate_hint);
		rate_hint.fallbackColor = headerColor;
		rate_hint.updateThemeColor();
		Resources resources = hintView.getResources();
		Drawable rateStar = GlyphDrawableLoader.loadGlyphDrawable(this, R.string.glyph_rate_us_star);
		// The formatted message keeps a _STARS_ placeholder, which is handed to drawableSpanFor
		// together with the star glyph drawable.
		Spannable messageText = AppUtils2.drawableSpanFor(
				resources.getString(R.string.rate_overlay_message, "_STARS_"),
				"_STARS_", rateStar, 5, (int) AppUtils2.dpToPx(4.0f));
		TextView rate_message = hintView.findViewById(R.id.rate_message);
		rate_message.setText(messageText);
		dismissView = new View(this);
		dismissView.setFocusable(true);
		dismissView.setOnTouchListener(new TouchListener(this));
		dismissView.setOnKeyListener(new KeyListener(this));
		// The card window fills the screen but is neither focusable nor touchable, so input passes
		// through it to what lies below.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT,
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
				PixelFormat.TRANSLUCENT);
		WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		try {
			windowManager.addView(hintView, params);
			error = false;
		} catch (Exception e) {
			error = true;
		}
		if (!error) {
			// This zero-size window has FLAG_WATCH_OUTSIDE_TOUCH and no FLAG_NOT_FOCUSABLE, so it
			// gets outside-touch events and can take keys for TouchListener and KeyListener.
			WindowManager.LayoutParams params2 = new WindowManager.LayoutParams(0, 0,
					Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
					WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
					PixelFormat.TRANSLUCENT);
			WindowManager windowManager2 = (WindowManager) getSystemService(WINDOW_SERVICE);
			try {
				windowManager2.addView(dismissView, params2);
				error = false;
			} catch (Exception e4) {
				error = true;
			}
			// The card window was already added, so it has to be removed when the second window
			// fails.
			if (error) {
				removeHintView();
				hintView = null;
				dismissView = null;
				error = true;
			} else {
				error = false;
			}
		} else {
			hintView = null;
			dismissView = null;
			error = true;
		}
		if (error) {
			stopSelf();
		} else if (hintView != null) {
			// The card starts transparent and fades in over 400 ms after a 1.5 s delay, then
			// FadeInRunnable runs.
			hintView.setAlpha(0.0f);
			hintView.animate().alpha(1.0f).setDuration(400L).setStartDelay(1500L).withEndAction(new FadeInRunnable(this));
		}
		// With START_NOT_STICKY, the system does not recreate the service after killing it.
		return START_NOT_STICKY;
	}
}
