/*
 * Runs the browser's top bar, which holds the omnibar, the back, forward, tab count, menu, speed
 * dial and search engine buttons, and a status bar strip. Three inputs feed it: tab events through
 * TabEventHandler, which onFinishInflate registers on the main dispatcher; scroll callbacks
 * through scrollListener; and focus changes on the URL field. Each input updates shared fields
 * such as currentTab, omniBarShown, scrollOffset or urlFocused and then calls updateLayout.
 * updateLayout recomputes the extended margin, the status bar offset and alpha, the content alpha
 * and the card elevation from those fields. Button clicks become operations dispatched on
 * EventBus, and measured sizes are cached in one static ScrollState that requestLayout and
 * forceLayout invalidate.
 */
package com.opera.android.bar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Region;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.opera.android.FindInPage;
import com.opera.android.LoadingView;
import com.opera.android.OmniBar;
import com.opera.android.OperaMenuOperation;
import com.opera.android.OperaThemeManager;
import com.opera.android.SearchEngineMenuOperation;
import com.opera.android.Show;
import com.opera.android.TabBar;
import com.opera.android.TabsMenuOperation;
import com.opera.android.analytics.FeatureTracker;
import com.opera.android.browser.BrowserFindOperation;
import com.opera.android.browser.BrowserNavigationOperation;
import com.opera.android.browser.CloseTabOperation;
import com.opera.android.browser.TabActivatedEvent;
import com.opera.android.browser.TabLoadingStateChangedEvent;
import com.opera.android.browser.TabNavigatedEvent;
import com.opera.android.browser.TabNavigationHistoryChangedEvent;
import com.opera.android.custom_views.ObservableEditText;
import com.opera.android.custom_views.StylingImageView;
import com.opera.android.custom_views.StylingView;
import com.opera.android.custom_views.TabCountButton;
import com.opera.android.sync.SyncStatusEvent;
import com.opera.mini.pro.R;

import unnamed.NavStackMenu;
import androidx.core.content.ContextCompat;
import unnamed.EventBus;
import unnamed.GlyphDrawableLoader;
import unnamed.MainThread;
import unnamed.PolynomialInterpolator;
import unnamed.RuntimeMethodAnnotation;
import unnamed.ScrollListener;
import unnamed.SyncController;
import unnamed.SyncedFavoritesFragment;
import unnamed.Tab;
import unnamed.TabList;
import unnamed.TabManager;
import unnamed.UrlUtils;
import unnamed.ViewUtils;
import unnamed.AppUtils2;

public class ActionBar extends LinearLayout implements View.OnClickListener, View.OnLongClickListener, OperaThemeManager.ThemeListener,
																														   LoadingView.VisibilityListener {

	/**
	 * Bus receiver built only in onFinishInflate, after all child views are looked up. Each
	 * handler either changes the omnibar state and relayouts, or refreshes the navigation buttons.
	 */
	public class TabEventHandler {
		private TabEventHandler() {
		}

		@RuntimeMethodAnnotation
		public void onTabActivated(TabActivatedEvent event) {
			currentTab = event.tab;
			// The extended omnibar is shown on activation only when the tab's current URL is the
			// start page.
			omniBarShown = UrlUtils.isStartpageUrl(currentTab.getUrl());
			updateLayout();
		}

		@RuntimeMethodAnnotation
		public void onSyncStatus(final SyncStatusEvent event) {
			// Sync status can flip the speed dial between its home and synced favourites glyphs,
			// so it is re-evaluated for the tab manager's current tab.
			updateSpeedDialIcon(((TabManager) tabHolder).currentTab);
		}

		@RuntimeMethodAnnotation
		public void onTabActivatedUi(TabActivatedEvent event) {
			updateNavigationButtons(event.tab);
		}

		@RuntimeMethodAnnotation
		public void onTabLoadingStateChanged(TabLoadingStateChangedEvent event) {
			updateNavigationButtons(event.tab);
			// When the current tab finishes loading the start page, the extended omnibar is forced
			// back to shown even if scrolling had hidden it. Load starts and other URLs leave
			// omniBarShown unchanged.
			if (!event.loading && currentTab != null && UrlUtils.isStartpageUrl(currentTab.getUrl())) {
				omniBarShown = true;
				updateLayout();
			}
		}

		@RuntimeMethodAnnotation
		public void onTabHistoryChanged(TabNavigationHistoryChangedEvent event) {
			updateNavigationButtons(event.tab);
		}

		@RuntimeMethodAnnotation
		public void onTabNavigated(TabNavigatedEvent event) {
			updateNavigationButtons(event.tab);
		}

		/**
		 * The glyph test here is the same SyncController.canSyncTab check that onClick uses to
		 * choose between synced favourites and home, so the icon matches what a tap will do.
		 */
		public final void updateSpeedDialIcon(final Tab tab) {
			final StylingImageView v = (StylingImageView) findViewById(R.id.speed_dial_button);
			v.setImageResource(SyncController.canSyncTab(tab)
				? R.string.glyph_actionbar_synced_favorites
				: R.string.glyph_actionbar_home);
		}

		public final void updateNavigationButtons(Tab tab) {
			// Events for background tabs are ignored so they cannot overwrite the buttons of the
			// visible tab.
			if (!tab.isActive())
				return;

			// Back stays enabled without history on non-operaui, non-incognito pages because
			// onClick then closes the tab instead of navigating.
			findViewById(R.id.back_button).setEnabled(tab.canGoBack() || (!UrlUtils.isOperauiUrl(tab.getUrl()) && !tab.isIncognito()));
			findViewById(R.id.forward_button).setEnabled(tab.canGoForward());

			final boolean startpage = UrlUtils.isStartpageUrl(tab.getUrl());

			final OmniLayout layout = omniLayout;
			// Edit mode is on for every page except the start page, and the notifications
			// container may only be visible in edit mode.
			layout.editMode = !startpage;
			final int visibility = layout.editMode ? View.VISIBLE : View.GONE;
			// Hiding always applies, but showing also needs grouped notifications to hold
			// something. For example, on an ordinary page with no notifications the container
			// stays GONE.
			if (visibility != layout.notificationsContainer.getVisibility()
				&& (visibility == View.GONE || layout.groupedNotifications.hasNotifications())) {
				layout.notificationsContainer.setVisibility(visibility);
			}

			updateSpeedDialIcon(tab);
		}
	}

	/**
	 * 8dp in pixels, applied as negative content padding on the card before Lollipop.
	 */
	public static final int SHADOW_MARGIN = (int) AppUtils2.dpToPx(8);

	// shared by all instances
	public static final ViewUtils.ScrollState measureCache = new ViewUtils.ScrollState();

	public boolean visible;
	/**
	 * Coefficients of 0 - 1.857x + 2.857x², evaluated in updateLayout to turn the bar position
	 * into status bar alpha. The result is 0 at x=0 and 1 at x=1, and it is zero again near
	 * x≈0.65, so after clamping the strip stays hidden until about 0.65. For example, x=0.8 gives
	 * about 0.34.
	 */
	public PolynomialInterpolator offsetInterpolator = new PolynomialInterpolator(new double[] {
		0d,// x^0
		-1.857d,// x^1
		2.857d // x^2
	});

	public final ScrollListener scrollListener = new ScrollListener() {

		@Override
		public void onOmniBarShownChanged(boolean shown) {
			// A request to show is ignored while the current tab has no page info, but a request
			// to hide always applies.
			if (shown && currentTab != null && currentTab.getPageInfo() == null) {
				return;
			}
			omniBarShown = shown;
			updateLayout();
		}

		@Override
		public void onScrolled(int actionBarOffset) {
			// Only three quarters of the scroll distance is used. For example, a 40px offset gives
			// scrollOffset 30, which shrinks the extended margin by 30px.
			scrollOffset = (int) (actionBarOffset * 0.75);
			updateLayout();
		}

		@Override
		public void onBottomShadeVisibilityChanged(boolean visible) {
			// The flag is applied inverted: this bar's shade is hidden when the reported bottom
			// shade is visible, and shown otherwise.
			actionBarBottomShade.setVisibility(visible ? View.GONE : View.VISIBLE);
		}
	};

	/**
	 * Extra drawable states merged in onCreateDrawableState so styled children can react to
	 * private mode and dark theme.
	 */
	public static final int[] DARK_THEME_STATE = { R.attr.dark_theme };
	public static final int[] PRIVATE_MODE_STATE = { R.attr.private_mode };

	public Tab currentTab;

	public TabBar tabBar;
	public OmniLayout omniLayout;
	public View omniBarContainer;
	public View omniBarBackground;
	public StylingView omniInnerBackground;
	public OmniBar omniBar;
	public TabList tabHolder;
	public View statusBar;
	public View actionBarBottomShade;
	public int scrollOffset;

	public int actionBarHeight;
	public int extendedOffset;
	/**
	 * -1 means not captured yet; the first updateLayout stores the status bar's original top
	 * margin, and all later margins are computed from that value.
	 */
	public int baseTopMargin = -1;

	public float contentAlpha = 1f;

	public BarMode mode;

	public boolean isPrivate;

	public boolean isEnabled;

	/**
	 * True while the extended margin is zero. updateLayout skips its work as long as this holds
	 * and the margin stays zero.
	 */
	public boolean collapsed;
	public float elevation;
	public boolean urlFocused;
	public boolean omniBarShown;

	/**
	 * Posted once to the main thread on the first size change, then cleared.
	 */
	public Runnable pendingRunnable;
	public boolean sizeInitialized;
	public ColorDrawable background;

	public ActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		omniBarShown = true;
		collapsed = false;
		urlFocused = false;
		scrollOffset = 0;
		contentAlpha = 1f;

		// Without this the getChildDrawingOrder override below is never consulted.
		setChildrenDrawingOrderEnabled(true);
		// No background drawable is created in the layout editor, so updateBackgroundColor has to
		// null-check it.
		background = !isInEditMode() ? new ColorDrawable(OperaThemeManager.primaryColor) : null;
		elevation = getResources().getDimension(R.dimen.status_bar_items_elevation);
	}

	/**
	 * Fades the omnibar background toward the contentAlpha last computed by updateLayout.
	 */
	public void animateBackgroundAlpha() {
		omniBarBackground.animate()
						 .alpha(contentAlpha)
						 .setInterpolator(new AccelerateInterpolator());
	}

	/**
	 * Does nothing when the field already has focus. switchingEditText marks the incoming field
	 * while setEditTextActive and updateState run, and is cleared afterwards. The previously
	 * focused field is re-activated last.
	 */
	public void focusUrlField(final ObservableEditText editText) {
		final OmniLayout layout = omniLayout;
		final ObservableEditText previous = layout.focusedEdit;
		if (editText != previous) {
			layout.switchingEditText = editText;
			layout.setEditTextActive(editText, false);
			layout.focusedEdit = editText;
			editText.setFocusable(true);
			editText.setFocusableInTouchMode(true);
			editText.requestFocus();
			layout.updateState(true);
			// With clearOnFocus set, entering the field starts from empty text.
			if (layout.omniBar.clearOnFocus) {
				editText.setText("");
			}
			final OmniBar bar = layout.omniBar;
			if (OmniBar.multiCore) {
				ViewUtils.showKeyboard(editText.getContext(), editText);
			}
			else {
				// Outside multi-core mode the keyboard waits for the bar's animation duration
				// before it appears.
				bar.postDelayed(() -> bar.showKeyboard(editText), bar.animationDuration);
			}
			layout.switchingEditText = null;
			if (previous != null) {
				layout.setEditTextActive(previous, true);
			}
		}
	}

	/**
	 * Repeating the current mode is a no-op. Go shows the omnibar and hides find-in-page, and
	 * FindInPage does the reverse.
	 */
	public void setMode(BarMode mode) {
		if (this.mode == mode) {
			return;
		}
		this.mode = mode;
		int focusViewVisibility;
		switch (mode) {
			default:
			case Go:
				omniLayout.setVisibility(View.VISIBLE);
				focusViewVisibility = View.GONE;
				break;
			case FindInPage:
				omniLayout.setVisibility(View.GONE);
				focusViewVisibility = View.VISIBLE;
				break;
		}

		final FindInPage findInPage = findViewById(R.id.find_in_page);
		if (findInPage != null) {
			findInPage.setVisibility(focusViewVisibility);
			// Entering find mode first syncs the private flag into the three buttons. It then
			// resets the match counters, shows the keyboard and dispatches a START find with
			// whatever text the field holds.
			if (this.mode == BarMode.FindInPage) {
				final FindInPage f = (FindInPage) findViewById(R.id.find_in_page);
				final boolean privateMode = f.actionBar.isPrivate;
				if (privateMode != f.privateMode) {
					f.privateMode = privateMode;
					f.previousButton.onPrivateModeChanged(privateMode);
					f.nextButton.onPrivateModeChanged(privateMode);
					f.closeButton.onPrivateModeChanged(privateMode);
				}
				// In private mode the field keeps its current text instead of the saved query.
				if (!f.privateMode) {
					f.findField.setText(f.savedQuery);
				}
				f.findField.selectAll();
				f.findField.requestFocus();
				f.matchCount = 0;
				f.currentMatch = 0;
				f.queryFromUser = false;
				f.updateMatchLabel();
				f.findViewById(R.id.find_count).setVisibility(View.GONE);
				ViewUtils.showKeyboardFor(f.findField);
				final BrowserFindOperation operation = f.findOperation;
				operation.action = BrowserFindOperation.FindAction.START;
				operation.searchString = f.findField.getText().toString();
				EventBus.dispatchEvent(f.findOperation);
			}
		}
	}

	@Override
	public void onDarkThemeChanged(boolean privateActive) {
		// Acts only on a real change: it stores the flag, recolours the background and rebuilds
		// drawable state.
		if (privateActive == isPrivate)
			return;
		isPrivate = privateActive;
		updateBackgroundColor();
		refreshDrawableState();
	}

	@Override
	public void forceLayout() {
		super.forceLayout();
		// The cache is static, so this invalidation also forces a fresh measure for every other
		// ActionBar.
		measureCache.hasPosition = false;
	}

	/**
	 * Computes hiddenBottomMargin = max(extendedOffset - scrollOffset, 0), or 0 when minimised.
	 * From it come the background height, the status bar margin and alpha, and the content alpha.
	 * For example, extendedOffset 100 and scrollOffset 80 give a margin of 20.
	 */
	public final void updateLayout() {
		// A focused URL field or a hidden omnibar collapses the extension entirely.
		boolean minimizeBar = urlFocused || !omniBarShown;
		final int hiddenBottomMargin;
		if (minimizeBar) {
			hiddenBottomMargin = 0;
		}
		else {
			hiddenBottomMargin = Math.max(extendedOffset - scrollOffset, 0);
		}
		// collapsed starts false, so the first call with a zero margin still lays out; after that,
		// zero-margin calls return early.
		if (collapsed && hiddenBottomMargin == 0) {
			return;
		}

		final ViewGroup.LayoutParams nBBlp = omniBarBackground.getLayoutParams();
		nBBlp.height = actionBarHeight + hiddenBottomMargin;
		omniBarBackground.setLayoutParams(nBBlp);

		final MarginLayoutParams sBlp = (MarginLayoutParams) statusBar.getLayoutParams();
		if (baseTopMargin == -1) {
			baseTopMargin = sBlp.topMargin;
		}
		// Continuing the example with a base margin of 20: 20 - 100 + 20 = -40, so the strip moves
		// up as the extension shrinks.
		final int marginTop = baseTopMargin - extendedOffset + hiddenBottomMargin;
		sBlp.setMargins(sBlp.leftMargin, marginTop, sBlp.rightMargin, sBlp.bottomMargin);
		statusBar.setLayoutParams(sBlp);

		// This is 1 when fully extended (margin equals extendedOffset). In the example it is
		// (20+20)/(20+100) ≈ 0.33, which the polynomial maps below zero, so alpha becomes 0.
		final float animPos = (float) (baseTopMargin + hiddenBottomMargin) / (baseTopMargin + extendedOffset);
		// evaluate the polynomial at the clamped position
		final double x = AppUtils2.clampToRange(animPos, 0f, 1f);
		double value = 0d;
		int power = 0;
		for (double coefficient : offsetInterpolator.coefficients) {
			value += Math.pow(x, power) * coefficient;
			power++;
		}
		final float alpha = AppUtils2.clampToRange((float) value, 0f, 1f);
		statusBar.setAlpha(alpha);
		// INVISIBLE rather than GONE keeps the strip's space in the layout.
		statusBar.setVisibility(alpha > 0 ? View.VISIBLE : View.INVISIBLE);

		final boolean collapsed = hiddenBottomMargin == 0;
		// In the example, (30 - 20) / 30 ≈ 0.33. A zero margin gives exactly 1.
		float clipPanelCandidate = (extendedOffset * 0.3f) - hiddenBottomMargin;
		contentAlpha = clipPanelCandidate / (extendedOffset * 0.3f);

		// make the omni bar background panel transparent if it's not flush with the top
		omniBarBackground.setAlpha(contentAlpha);
		omniInnerBackground.setAlpha(contentAlpha);
		actionBarBottomShade.setAlpha(contentAlpha);

		// Elevation is animated only when the collapsed state actually flips.
		if (this.collapsed == collapsed) {
			return;
		}
		this.collapsed = collapsed;
		final float targetElevation = this.collapsed ?
			0f :
			elevation;
		// Starts from the card's current elevation, so the animation proceeds from wherever the
		// card is now.
		final ValueAnimator animator = ValueAnimator.ofFloat(omniBar.getCardElevation(),
			targetElevation);
		animator.addUpdateListener(animation -> omniBar.setCardElevation((float) animation.getAnimatedValue()));
		animator.start();
	}

	@Override
	public boolean gatherTransparentRegion(final Region region) {
		return true;
	}

	@Override
	public int getChildDrawingOrder(int childCount, int iteration) {
		// Reverses the order: with 3 children, iteration 0 draws index 2, so the first declared
		// child is drawn on top.
		return super.getChildDrawingOrder(childCount, childCount - iteration - 1);
	}

	@Override
	public void onThemeRefresh() {
		updateBackgroundColor();
		refreshDrawableState();
	}

	/**
	 * Picks ab_bg or ab_bg_private by isPrivate. It is a no-op in the editor, where background is
	 * null.
	 */
	public final void updateBackgroundColor() {
		if (background != null) {
			background.setColor(!isPrivate ?
				ContextCompat.getColor(getContext(), R.color.ab_bg) :
				ContextCompat.getColor(getContext(), R.color.ab_bg_private));
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.opera_menu_button) {
			EventBus.dispatchEvent(new OperaMenuOperation());
		}
		else if (id == R.id.tab_count_button) {
			EventBus.dispatchEvent(new TabsMenuOperation());
		}
		else if (id == R.id.search_engine_button) {
			EventBus.dispatchEvent(new SearchEngineMenuOperation());
		}
		else if (id == R.id.url_field) {
			// The tap goes through focusUrlField so the omnibar switches into editing, and the
			// feature use is recorded.
			focusUrlField(omniLayout.omniBar.urlField);
			FeatureTracker.INSTANCE.activate(FeatureTracker.Feature2.OMNIBAR_URL_FIELD);
		}
		else if (id == R.id.back_button) {
			// With history, back navigates; without it, the tab is closed. Nothing happens when
			// there is no current tab.
			final Tab tab = ((TabManager) tabHolder).currentTab;
			if (tab != null && tab.canGoBack()) {
				EventBus.dispatchEvent(new BrowserNavigationOperation(BrowserNavigationOperation.Direction.BACK));
			}
			else if (tab != null) {
				EventBus.dispatchEvent(new CloseTabOperation(tab));
			}
		}
		else if (id == R.id.forward_button) {
			// There is no history check here; the button is only enabled when the tab can go
			// forward, as set in updateNavigationButtons.
			EventBus.dispatchEvent(new BrowserNavigationOperation(BrowserNavigationOperation.Direction.FORWARD));
		}
		else if (id == R.id.speed_dial_button) {
			final boolean shouldShowSyncedFavorites = SyncController.canSyncTab(((TabManager) tabHolder).currentTab);
			if (shouldShowSyncedFavorites) {
				SyncedFavoritesFragment.open();
			}
			else {
				EventBus.dispatchEvent(Show.HOME);
			}
		}
	}

	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		// extraSpace grows by exactly the number of states merged below, so both blocks must test
		// the same conditions.
		if (!isInEditMode()) {
			if (OperaThemeManager.privateMode) extraSpace += PRIVATE_MODE_STATE.length;
			if (OperaThemeManager.isDarkThemeSelected()) extraSpace += DARK_THEME_STATE.length;
		}

		int[] states = super.onCreateDrawableState(extraSpace);

		if (!isInEditMode()) {
			if (OperaThemeManager.privateMode) {
				states = mergeDrawableStates(states, PRIVATE_MODE_STATE);
			}
			if (OperaThemeManager.isDarkThemeSelected()) {
				states = mergeDrawableStates(states, DARK_THEME_STATE);
			}
		}

		return states;
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();

		// Dimensions and child views are resolved here because updateLayout and the event handlers
		// need them.
		extendedOffset = getResources().getDimensionPixelOffset(R.dimen.start_page_extended_omnibar_offset);
		actionBarHeight = getResources().getDimensionPixelOffset(R.dimen.action_bar_height);

		omniBarBackground = findViewById(R.id.omnibar_background);
		statusBar = findViewById(R.id.status_bar);
		actionBarBottomShade = findViewById(R.id.action_bar_bottom_shade);

		omniBar = findViewById(R.id.omni_bar);
		omniBar.setCardElevation(elevation);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			// Before Lollipop the card's content padding is pulled out by SHADOW_MARGIN on every
			// side.
			omniBar.setContentPadding(-SHADOW_MARGIN, -SHADOW_MARGIN, -SHADOW_MARGIN,
				-SHADOW_MARGIN);
		}

		((EditText) findViewById(R.id.url_field)).setOnFocusChangeListener((View v, boolean hasFocus) -> {
			// Focus toggles the minimised state that updateLayout reads.
			urlFocused = hasFocus;
			updateLayout();
		});

		final View backButton = findViewById(R.id.back_button);
		final View forwardButton = findViewById(R.id.forward_button);
		backButton.setOnLongClickListener(this);
		forwardButton.setOnLongClickListener(this);
		backButton.setOnClickListener(this);
		forwardButton.setOnClickListener(this);

		TabCountButton tabCount = (TabCountButton) findViewById(R.id.tab_count_button);
		tabCount.setOnClickListener(this);
		tabCount.privateMode = true;

		ImageView menu = (ImageView) findViewById(R.id.opera_menu_button);
		menu.setOnClickListener(this);
		Drawable menuIcon = GlyphDrawableLoader.loadGlyphDrawable(getContext(),
			R.string.glyph_actionbar_opera_menu);
		menu.setImageDrawable(menuIcon);

		findViewById(R.id.speed_dial_button).setOnClickListener(this);
		findViewById(R.id.search_engine_button).setOnClickListener(this);

		omniBarContainer = findViewById(R.id.omnibar_container);
		omniLayout = (OmniLayout) findViewById(R.id.omnibar_layout);
		omniLayout.clickListener = this;
		// The field starts in its click-to-edit state, so a touch on it edits through focusUrlField.
		omniLayout.resetSearchEdit();
		omniInnerBackground = findViewById(R.id.omnibar_inner_background);

		// Applies the initial layout from the freshly read dimensions and the default flags.
		updateLayout();
		// Registered last, so the handlers always find the views looked up above.
		EventBus.registerForStage(new TabEventHandler(), EventBus.DispatcherHolder.Main);
	}

	@Override
	public boolean onLongClick(View v) {
		final int id = v.getId();
		if (id == R.id.back_button || id == R.id.forward_button) {
			final Tab tab = ((TabManager) tabHolder).currentTab;
			final boolean back = id == R.id.back_button;
			if (NavStackMenu.hasHistory(tab, back)) {
				NavStackMenu.showHistoryMenu(getContext(), tab, back, v);
				return true;
			}
		}
		return false;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The ScrollState fields are reused: the row fields hold the two specs, and offset and top
		// hold the measured width and height. If matches accepts the specs, children are not
		// measured again.
		if (measureCache.matches(widthMeasureSpec, heightMeasureSpec)) {
			setMeasuredDimension(measureCache.offset, measureCache.top);
			return;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int measuredWidth = getMeasuredWidth();
		final int measuredHeight = getMeasuredHeight();
		measureCache.firstVisibleRow = widthMeasureSpec;
		measureCache.lastVisibleRow = heightMeasureSpec;
		measureCache.hasPosition = true;
		measureCache.offset = measuredWidth;
		measureCache.top = measuredHeight;
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Only the first size change posts the pending runnable; later resizes leave it alone.
		if (!sizeInitialized) {
			sizeInitialized = true;

			if (pendingRunnable != null) {
				MainThread.post(pendingRunnable);
				pendingRunnable = null;
			}
		}

		super.onSizeChanged(w, h, oldw, oldh);
	}

	public void onVisibilityChanged(boolean visible) {
		if (ActionBar.this.visible != visible) {
			ActionBar.this.visible = visible;
		}
	}

	@Override
	public void requestLayout() {
		// The static cache already exists when the super constructor runs, so no null check is
		// needed, unlike the per-instance cache in BottomToolBarContainer.
		super.requestLayout();
		measureCache.hasPosition = false;
	}

	public enum BarMode {
		Go,
		FindInPage
	}
}
