/*
 * A slide-in popup that offers to pause data compression and reload the current page, and reports
 * the user's choice to a BrowserProblemsManager.DataSavingsPopupListener. createFactory builds the
 * popup config, and onShowFinished hands the listener to the shown view. Accept, decline, dismiss
 * and cancel each report a result and then clear the view's listener, so only the first of them
 * reports. onHideFinished uses the listener captured by the factory instead, and reports a null
 * result whenever a listener was given.
 */
package com.opera.android.browser;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.opera.android.settings.SettingsManager;
import com.opera.mini.pro.R;

import unnamed.BrowserController;
import unnamed.EventBus;
import unnamed.MainThread;
import unnamed.PageUrl;
import unnamed.PreferenceStore2;
import unnamed.SingleClickListener;
import unnamed.SlideInPopup;
import unnamed.SlideInPopupFragment;
import unnamed.SlideInPopupView;
import unnamed.StringUtils;

public class TemporaryDisableDataSavingsPopup extends SlideInPopupView {
	/**
	 * Null until onShowFinished runs, and null again after a result is reported. Every use casts
	 * it to BrowserProblemsManager.DataSavingsPopupListener.
	 */
	public PopupListener listener;

	@SuppressWarnings("WeakerAccess")
	public TemporaryDisableDataSavingsPopup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The same listener is used in two places: onShowFinished copies it into the view, and
	 * onHideFinished reads the captured copy directly.
	 */
	public static SlideInPopup.PopupConfig createFactory(final PopupListener listener) {
		return new SlideInPopup.PopupConfig(R.layout.temporary_disable_data_savings_popup,
				new SlideInPopup.PopupConfig.PopupEventListener() {
			@Override
			public void onHideFinished() {
				// This runs after the hide finishes, whether or not a button already reported, so
				// a listener given here always gets a final null result.
				if (listener != null) {
					((BrowserProblemsManager.DataSavingsPopupListener) listener).onDialogResult(null);
				}
			}

			@Override
			public void onShowFinished(SlideInPopup popup) {
				((TemporaryDisableDataSavingsPopup) popup).listener = listener;
			}
		}) {
			@Override
			public SlideInPopupFragment createContent(
					int layout, PopupEventListener eventListener, SlideInPopup.PopupCallback callback) {
				// Content is wrapped in PopupHolder so that a cancel reaches onVisibilityChanged
				// and is reported as CANCELED.
				PopupHolder holder = new PopupHolder();
				SlideInPopupFragment.configure(holder, layout, eventListener, callback);
				return holder;
			}
		};
	}

	@Override
	public void onDismissRequested() {
		// A dismiss reports DISMISSED only if no other result was reported first; the popup is
		// hidden in either case.
		if (listener != null) {
			((BrowserProblemsManager.DataSavingsPopupListener) listener).onDialogResult(PageUrl.DISMISSED);
			listener = null;
		}
		hide();
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();

		TextView acceptButton = findViewById(R.id.accept_button);
		TextView declineButton = findViewById(R.id.decline_button);
		acceptButton.setOnClickListener(new SingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				if (listener != null) {
					BrowserProblemsManager.DataSavingsPopupListener callback =
							(BrowserProblemsManager.DataSavingsPopupListener) listener;
					EventBus.dispatchEvent(new BrowserProblemsManager.DialogEvent(PageUrl.ACCEPTED));
					BrowserProblemsManager manager = callback.manager;
					// Compression is paused only when it is actually on. resumeCompressionRunnable is
					// scheduled to run SUSPEND_DURATION after suspendedUntil.
					if (PreferenceStore2.getSettingsManager().getCompressionMode()
							!= SettingsManager.CompressionMode.NO_COMPRESSION) {
						// Suspending compression resets the skip counter and stamps the suspend
						// time with elapsedRealtime, which is not affected by wall-clock changes.
						manager.popupSkipCount = 0;
						PreferenceStore2.getSettingsManager().setCompressionSuspended(true);
						manager.suspendedUntil = SystemClock.elapsedRealtime();
						MainThread.postDelayed(manager.resumeCompressionRunnable, BrowserProblemsManager.SUSPEND_DURATION);
					}
					BrowserController.BrowserCallbacks delegate = callback.browserController.getCallbacks();
					if (delegate == null) {
						StringUtils.logError("Null delegate");
					} else {
						// The stored URL is reloaded with NavigationSource.Reload, so the page is
						// fetched again while compression is suspended.
						delegate.getTab().loadUrl(callback.url, null, Browser.NavigationSource.Reload, null);
					}
					// The listener is cleared before close(), so a cancel or dismiss fired by
					// closing reports nothing more.
					listener = null;
				}
				close();
			}
		});

		declineButton.setOnClickListener(new SingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				if (listener != null) {
					BrowserProblemsManager.DataSavingsPopupListener callback =
							(BrowserProblemsManager.DataSavingsPopupListener) listener;
					EventBus.dispatchEvent(new BrowserProblemsManager.DialogEvent(PageUrl.DECLINED));
					// A decline reports DECLINED and resets the manager's skip counter, but
					// compression settings are left unchanged.
					BrowserProblemsManager.resetPopupSkipCount(callback.manager);
					listener = null;
				}
				close();
			}
		});
	}

	public static class PopupHolder extends SlideInPopupFragment {
		@Override
		public void onVisibilityChanged(boolean canceled) {
			// Only a canceled visibility change reports. A normal hide falls through to the
			// superclass without a result.
			if (canceled) {
				TemporaryDisableDataSavingsPopup popup =
						(TemporaryDisableDataSavingsPopup) contentView;
				if (popup.listener != null) {
					((BrowserProblemsManager.DataSavingsPopupListener) popup.listener)
							.onDialogResult(PageUrl.CANCELED);
					popup.listener = null;
				}
			}
			super.onVisibilityChanged(canceled);
		}
	}

	/**
	 * Marker type with no methods. Callers pass the concrete DataSavingsPopupListener through it.
	 */
	public interface PopupListener {

	}
}
