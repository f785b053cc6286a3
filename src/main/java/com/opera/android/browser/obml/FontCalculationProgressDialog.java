/*
 * Shows a modal, non-cancellable dialog with the progress of the native font calculation and
 * closes it when the calculation finishes. The constructor posts a ShowEvent and shows the dialog;
 * onCreate builds the view and starts a once-per-second poll of Font.getFontCalculationProgress
 * that updates the bar and percentage and reschedules itself until progress reaches 1. dismiss
 * posts a DismissEvent with how long the dialog was open and whether the font data came from
 * cache.
 */
package com.opera.android.browser.obml;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.opera.android.custom_views.ProgressBar;
import com.opera.mini.pro.R;

import androidx.core.content.ContextCompat;
import unnamed.EventBus;
import unnamed.MainThread;

public class FontCalculationProgressDialog extends Dialog {

	public long openTime;
	public TextView percentText;
	public ProgressBar progressBar;
	/**
	 * Each run either dismisses the dialog or reschedules itself through updateProgress, so
	 * polling ends once progress reaches 1.
	 */
	public final Runnable progressPoller = new Runnable() {
		@Override
		public void run() {
			float progress = Font.getFontCalculationProgress();
			if (progress >= 1.0f) {
				FontCalculationProgressDialog.this.dismiss();
			} else {
				FontCalculationProgressDialog.this.updateProgress(progress);
			}
		}
	};

	public final void updateProgress(float progress) {
		progressBar.setProgress(progress, false);
		// The percentage is truncated, so 0.427 shows as 42.
		percentText.setText(this.getContext().getResources().getString(R.string.data_savings_percentage, (int)(progress * 100.0f)));

		MainThread.postDelayed(this.progressPoller, 1000L);
	}

	public class DismissEvent {
		/**
		 * Both fields are computed when the event is built, which dismiss does just before
		 * closing; openTime is set in onCreate.
		 */
		public final long elapsedMillis = SystemClock.uptimeMillis() - FontCalculationProgressDialog.this.openTime;
		public final boolean wasCached = Font.lastFontDataLoadCached();

		DismissEvent() {}
	}

	public static class ShowEvent {
		public ShowEvent() {}
	}

	public FontCalculationProgressDialog(Context context) {
		super(context, R.style.OperaDialog);
		EventBus.post(new ShowEvent());
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		show();
	}

	@Override
	public void dismiss() {
		EventBus.post(new DismissEvent());
		super.dismiss();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View root = LayoutInflater.from(getContext()).inflate(R.layout.font_calculation_dialog, null);
		progressBar = root.findViewById(R.id.progress_bar);
		int backgroundColor = ContextCompat.getColor(this.getContext(), R.color.progress_bar_font_bg);
		int foregroundColor = ContextCompat.getColor(this.getContext(), R.color.progress_bar_font_fg);
		progressBar.progressPaint.setColor(foregroundColor);
		progressBar.trackPaint.setColor(backgroundColor);
		if (!progressBar.showFull) {
			progressBar.showFull = true;
			// Only a full bar looks different, so redraw just in that case.
			if (progressBar.progress >= 1.0f) {
				progressBar.invalidate();
			}
		}
		percentText = root.findViewById(R.id.progress_text);

		setContentView(root);
		// Starts polling: the first check happens one second after creation.
		updateProgress(0.0f);
		this.openTime = SystemClock.uptimeMillis();
	}
}
