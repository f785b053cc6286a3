/*
 * Shows a bar that slides in from above the container with ad-blocking and data-savings labels for
 * the current tab. attach inflates labels for the badge state, fills them through barUpdater,
 * registers eventListener on the EventBus, slides the bar in and posts an AutoHideRunnable with a
 * 4000 delay. hide undoes these steps: it tells the stored callback, unregisters the listener,
 * removes the hide runnable, slides the bar out and then removes the views. Bus events either
 * reschedule barUpdater to refresh the label text or hide the bar, and visible stops attach and
 * hide from running twice.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.bar.badge.OmniBadgeButton;
import com.opera.android.browser.Browser;
import com.opera.android.browser.CompressionStats;
import com.opera.android.browser.TabActivatedEvent;
import com.opera.android.browser.TabLoadingStateChangedEvent;
import com.opera.android.browser.obml.OBMLView;
import com.opera.android.browser.webview.WebviewBrowserView;
import com.opera.android.custom_views.StylingTextView;
import com.opera.android.settings.SettingChangedEvent;
import com.opera.android.tabui.GLUIVisibilityChangeEvent;
import com.opera.mini.pro.R;

public class OmniBadgeBar implements Cancelable {
	public final ViewGroup container;
	public final ReaderModeController badgeModel;
	public final OmniBadgeButton badgeButton;
	public boolean visible;
	/**
	 * Background padding, read once in the constructor and used in both the hidden and the shown
	 * translation.
	 */
	public final Rect padding = new Rect();
	public int contentHeight;
	public int shadowHeight;
	/**
	 * Set by attach and cleared by hide, which reports to it before the bar moves.
	 */
	public Cancelable.Callback callback;
	/**
	 * At most one auto-hide runnable is posted; the old one is removed before a new one is posted
	 * or when the bar hides.
	 */
	public Runnable hideRunnable;
	/**
	 * Both labels are null unless attach inflated the ad-blocking layout, and barUpdater only
	 * touches the labels that are present.
	 */
	public StylingTextView label1;
	public StylingTextView label2;
	public OmniBadgeBar.BadgeBarEventListener eventListener = new OmniBadgeBar.BadgeBarEventListener();
	/**
	 * Refills the labels from the current tab; bus events call schedule() on it, while attach runs
	 * it directly.
	 */
	public final DeferredRunnableAction barUpdater;

	public OmniBadgeBar(ViewGroup container, OmniBadgeButton badgeButton) {
		this.barUpdater = new DeferredRunnableAction() {
			@Override
			public void doAction() {
				Context context = OmniBadgeBar.this.container.getContext();
				Resources resources = OmniBadgeBar.this.container.getResources();
				if(OmniBadgeBar.this.label2 != null) {
					Tab currentTab = OmniBadgeBar.this.badgeModel.getCurrentTab();
					// getSavedBytes is shown here formatted as a short file size; 0 is used when
					// there is no current tab.
					long numBytes = currentTab != null?currentTab.getSavedBytes():0L;
					OmniBadgeBar.this.label2.setText(resources.getString(R.string.appbar_badge_data_savings_2, new Object[]{Formatter.formatShortFileSize(context, numBytes)}));
					OmniBadgeBar.this.label2.setStartEndDrawables(GlyphDrawableLoader.loadGlyphDrawable(context, R.string.glyph_badgebar_datasavings), null, true);
				}

				if(OmniBadgeBar.this.label1 != null) {
					String text;
					int iconId = R.string.glyph_badgebar_adblock_disabled;
					// When isReaderModeAvailable is true, the enabled icon is used with a text
					// formatted from getCurrentTabId. Otherwise the disabled icon is used, and the
					// text depends on whether the settings report ad blocking as available.
					if(OmniBadgeBar.this.badgeModel.isReaderModeAvailable()) {
						iconId = R.string.glyph_badgebar_adblock;
						text = resources.getString(R.string.menu_ad_blocking_info, new Object[]{Integer.valueOf(OmniBadgeBar.this.badgeModel.getCurrentTabId())});
					} else {
						if(OmniBadgeBar.this.badgeModel == null) {
							throw null;
						}

						if(!PreferenceStore2.getSettingsManager().isAdBlockingAvailable()) {
							text = resources.getString(R.string.appbar_badge_ad_block_3);
						} else {
							text = resources.getString(R.string.appbar_badge_ad_block_5);
						}
					}

					OmniBadgeBar.this.label1.setText(text);
					OmniBadgeBar.this.label1.setStartEndDrawables(GlyphDrawableLoader.loadGlyphDrawable(context, iconId), null, true);
				}

			}
		};
		this.container = container;
		this.badgeModel = badgeButton.dataSource;
		this.badgeButton = badgeButton;
		AppUtils2.initDisplay();
		this.contentHeight = container.getResources().getDimensionPixelSize(R.dimen.badge_bar_content_height);
		this.shadowHeight = container.getResources().getDimensionPixelSize(R.dimen.action_bar_shade_height);
		this.container.getBackground().getPadding(this.padding);
		this.container.setTranslationY(this.getHiddenTranslationY());
	}

	public final int getHiddenTranslationY() {
		// Moves the bar up by its whole height. Example: contentHeight 48, padding 4 at top and 4
		// at bottom, and shadowHeight 6 give -62. The shown translation in attach is -(4+6) = -10,
		// so the slide covers 52 pixels.
		return -this.contentHeight - this.padding.top - this.padding.bottom - this.shadowHeight;
	}

	@Override
	public void attach(ViewGroup parent, Cancelable.Callback callback) {
		// The callback is replaced even when the bar is already visible, so the latest caller is
		// the one told on hide.
		this.callback = callback;
		if(!this.visible) {
			OmniBadgeButton.BadgeState state = this.badgeButton.state;
			// Clears views left from an earlier attach before choosing which layout to inflate.
			this.removeViews();
			Tab currentTab = this.badgeModel.getCurrentTab();
			BrowserController browserController = currentTab == null?null:currentTab.getNavigationController();
			BrowserView host = null;
			if(browserController != null) {
				host = browserController.getHost();
			}

			// The data savings label is only shown for OBML pages that saved data
			boolean showDataSavings = false;
			boolean isObml;
			if(host != null && host.getRenderBackend() == Browser.RenderBackend.OBML) {
				isObml = true;
			} else {
				isObml = false;
			}

			if(isObml) {
				Tab tab = this.badgeModel.getCurrentTab();
				long savedBytes = 0L;
				if(tab != null) {
					savedBytes = tab.getSavedBytes();
				}

				if(savedBytes > 0L) {
					showDataSavings = true;
				}
			}

			this.container.getResources();
			LayoutInflater inflater = LayoutInflater.from(this.container.getContext());
			// Only the ad-blocking state inflates labels; for any other state the container stays
			// empty and barUpdater has nothing to fill. The two-label layout is used when data
			// savings are shown.
			if(state == OmniBadgeButton.BadgeState.AdBlockingOn) {
				int layoutId;
				if(showDataSavings) {
					layoutId = R.layout.opera_badge_toolbar_2_labels;
				} else {
					layoutId = R.layout.opera_badge_toolbar_1_label;
				}

				inflater.inflate(layoutId, this.container, true);
				this.label1 = (StylingTextView)this.container.findViewById(R.id.label1);
				this.label2 = (StylingTextView)this.container.findViewById(R.id.label2);
			}

			DeferredRunnableAction action = this.barUpdater;
			// Runs the update now, after cancel(), instead of waiting for a scheduled run.
			action.cancel();
			action.doAction();
			EventBus.register(this.eventListener);
			this.visible = true;
			this.container.setVisibility(View.VISIBLE);
			this.container.animate().translationY(-this.padding.top - this.shadowHeight).setDuration(200L).setInterpolator(Interpolators2.SLIDE).start();
			// Any earlier auto-hide is dropped, so the full delay starts again from this attach.
			if(this.hideRunnable != null) {
				MainThread.mainHandler.removeCallbacks(this.hideRunnable);
				this.hideRunnable = null;
			}

			this.hideRunnable = new AutoHideRunnable(this);
			MainThread.postDelayed(this.hideRunnable, 4000L);
		}
	}

	public final void hide(boolean animate) {
		if(this.visible) {
			this.callback.onAnimationEnd(this);
			this.callback = null;
			EventBus.unregisterQuietly(this.eventListener);
			if(this.hideRunnable != null) {
				MainThread.mainHandler.removeCallbacks(this.hideRunnable);
				this.hideRunnable = null;
			}

			this.visible = false;
			// Without animation, the bar jumps to the hidden offset and its views are removed at
			// once; with animation, they are removed only when the slide ends.
			if(!animate) {
				this.container.setTranslationY(this.getHiddenTranslationY());
				this.container.setVisibility(View.GONE);
				this.removeViews();
			} else {
				this.container.animate().translationY(this.getHiddenTranslationY()).setDuration(200L).setInterpolator(Interpolators2.SLIDE).withEndAction(new Runnable() {
					@Override
					public void run() {
						OmniBadgeBar.this.container.setVisibility(View.GONE);
						OmniBadgeBar.this.removeViews();
					}
				}).start();
			}
		}
	}

	@Override
	public void cancel() {
		this.hide(true);
	}

	public final void removeViews() {
		this.container.removeAllViews();
		this.label1 = null;
		this.label2 = null;
	}

	public class BadgeBarEventListener {
		public BadgeBarEventListener() {
		}

		@RuntimeMethodAnnotation
		public void onBarVisibilityChanged(BarVisibilityOperation event) {
			// Hides only when the bar becomes invisible, with animation unless the event asks for
			// an immediate change.
			if(!event.visible) {
				OmniBadgeBar.this.hide(!event.immediate);
			}

		}

		@RuntimeMethodAnnotation
		public void onWebviewAdsBlocked(WebviewBrowserView.AdsBlockedEvent event) {
			OmniBadgeBar.this.barUpdater.schedule();
		}

		@RuntimeMethodAnnotation
		public void onGluiVisibilityChanged(GLUIVisibilityChangeEvent event) {
			if(event.visible) {
				OmniBadgeBar.this.hide(true);
			}

		}

		@RuntimeMethodAnnotation
		public void onObmlAdsBlocked(OBMLView.AdsBlockedEvent event) {
			OmniBadgeBar.this.barUpdater.schedule();
		}

		@RuntimeMethodAnnotation
		public void onTabLoadingStateChanged(TabLoadingStateChangedEvent event) {
			// Events for inactive tabs are ignored. A load starting in the active tab hides the
			// bar, and the labels are refreshed either way.
			if(event.tab.isActive()) {
				if(event.loading) {
					OmniBadgeBar.this.hide(true);
				}

				OmniBadgeBar.this.barUpdater.schedule();
			}

		}

		@RuntimeMethodAnnotation
		public void onSettingChanged(SettingChangedEvent event) {
			byte index = -1;
			// Only the compression_mode and obml_ad_blocking keys refresh the labels. A hash match
			// is confirmed with equals, and any other key leaves index at -1.
			switch(event.key.hashCode()) {
			case -2051962660:
				if(event.key.equals("compression_mode")) {
					index = 1;
				}
				break;
			case -1895801148:
				if(event.key.equals("obml_ad_blocking")) {
					index = 0;
				}
			}

			switch(index) {
			case 0:
			case 1:
				OmniBadgeBar.this.barUpdater.schedule();
			}

		}

		@RuntimeMethodAnnotation
		public void onCompressionStatsUpdated(CompressionStats.UpdatedEvent event) {
			OmniBadgeBar.this.barUpdater.schedule();
		}

		@RuntimeMethodAnnotation
		public void onTabActivated(TabActivatedEvent event) {
			// Switching tabs hides the bar at once, without the slide.
			OmniBadgeBar.this.hide(false);
		}

		@RuntimeMethodAnnotation
		public void onTurboAdsBlocked(TurboProxy.AdsBlockedEvent event) {
			OmniBadgeBar.this.barUpdater.schedule();
		}
	}
}
