/*
 * Drives the browser navigation bar's back, forward and home/search buttons. The constructor
 * builds LiveData streams from navigation flags, the back-enabled state, stored button
 * customizations and session notifications. The back and forward streams are collapsed so that
 * observers see only changes. Click and long-click handlers pass the chosen ToolbarAction to
 * performAction, which posts EventBus events or calls the activity directly. The customizer
 * dialogs save the choice to preferences and to the preference LiveData, which feeds the button
 * streams again.
 */
package unnamed;

import android.view.View;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.LiveData;

import com.opera.android.OperaMainActivity;
import com.opera.android.Show;
import com.opera.android.analytics.FeatureTracker;
import com.opera.android.bar.NavbarActionEvent;
import com.opera.android.bar.NavigationBarBackButtonCustomizationChangeEvent;
import com.opera.android.bar.NavigationBarCustomActionEvent;
import com.opera.android.bar.NavigationBarForwardButtonCustomizationChangeEvent;
import com.opera.android.browser.BrowserGotoOperation;
import com.opera.android.browser.BrowserNavigationOperation;
import com.opera.android.browser.BrowserStopLoadOperation;
import com.opera.android.browser.CloseTabOperation;

public class NavigationButtonsViewModel extends KeyValueHolder {

	public final MediatorLiveData<HypeSdkInitializer.ResultState> showDialogEvents =
			new MediatorLiveData<>();

	public final NavigationBarState navigationState;
	public final CustomButtonPrefs preferences;
	public final ActionPolicy tabPermissions;
	public final NavbarActionMapping buttonConfig;
	public final NavbarNotifications sessionHandler;
	public final LiveData<Boolean> backEnabled;
	public final LiveData<Integer> navigationFlags;
	public final LiveData<Boolean> updateAvailable;
	public final LiveData<ValueHolder2> homeButtonState;
	public final LiveData<Boolean> isNotLoading;
	public final LiveData<ValueHolder2> backButton;
	public final LiveData<ValueHolder2> forwardButton;
	public final MediatorLiveData<Void> forwardResetTrigger;
	public final MediatorLiveData<Void> backResetTrigger;
	public final MediatorLiveData<ReturnHint> returnCountState;

	public NavigationButtonsViewModel(ViewModelContract viewModelContract,
									  NavigationBarState navigationState,
									  CustomButtonPrefs preferences,
									  ActionPolicy tabPermissions,
									  NavbarActionMapping buttonConfig,
									  SharedViewModel sessionState,
									  NavbarNotifications sessionHandler) {
		this.navigationState = navigationState;
		this.preferences = preferences;
		this.tabPermissions = tabPermissions;
		this.buttonConfig = buttonConfig;
		this.sessionHandler = sessionHandler;

		// backEnabled is also used to gate forward-allowed, home-or-search and the long-click
		// handlers.
		backEnabled = navigationState.backEnabled;
		navigationFlags = navigationState.flags;
		MutableLiveData<ToolbarAction> backButtonLd = preferences.backButton;
		MutableLiveData<ToolbarAction> forwardButtonLd = preferences.forwardButton;
		updateAvailable =
				Transformations.map(viewModelContract.getStates(), this::isUpdateInProgress);
		homeButtonState = LiveDataUtils.combineLiveData(sessionState.active, backEnabled, this::computeHomeOrSearch);
		// A null loading value counts as loading, so isNotLoading is false until loading is
		// explicitly false.
		isNotLoading = Transformations.map(this.navigationState.loading,
								  v2 -> v2 != null && !v2);
		// backAllowed needs flag bit 1 clear, and forwardAllowed needs bit 2 clear. Both also
		// require backEnabled to be TRUE, not the forward state.
		LiveData<Boolean> backAllowed = LiveDataUtils.combineLiveData(
				navigationFlags, backEnabled, this::isBackAllowed);
		LiveData<Boolean> forwardAllowed = LiveDataUtils.combineLiveData(
				navigationFlags, backEnabled, this::isForwardAllowed);
		LiveData<ValueHolder2> bb =
				LiveDataUtils.combineLiveData(navigationFlags, backButtonLd, this::backButtonState);
		// The session's back notification is passed only while backAllowed is true.
		// distinctUntilChanged drops values equal to the previous one.
		backButton = Transformations.distinctUntilChanged(LiveDataUtils.combineLiveData(
				bb,
				LiveDataUtils.combineLiveData(sessionHandler.BACK_ALLOWED, backAllowed, this::filterByEnabled),
				new LatestValueMerger(this)));
		LiveData<ValueHolder2> fb = LiveDataUtils.combineLiveData(
				navigationFlags, forwardButtonLd, this::forwardButtonState);
		forwardButton = Transformations.distinctUntilChanged(LiveDataUtils.combineLiveData(
				fb,
				LiveDataUtils.combineLiveData(sessionHandler.FORWARD_ALLOWED, forwardAllowed, this::filterByEnabled),
				new LatestValueMerger(this)));

		returnCountState = new MediatorLiveData<>();
		// Only changes in backEnabled reach onReturnCountUpdate, so repeated TRUE values do not
		// bump the counter.
		returnCountState.addSource(
				Transformations.distinctUntilChanged(this.navigationState.backEnabled),
				this::onReturnCountUpdate);

		// No sources are attached to either trigger here.
		forwardResetTrigger = new MediatorLiveData<>();
		backResetTrigger = new MediatorLiveData<>();
	}

	/**
	 * Example: flags 0x21 with backEnabled TRUE gives false because bit 1 is set. A null flags
	 * value or a null backEnabled also gives false.
	 */
	public final Boolean isBackAllowed(Integer flags, Boolean backEnabled) {
		return flags != null && (flags & 1) == 0
			   && Boolean.TRUE.equals(backEnabled);
	}

	public final Boolean isForwardAllowed(Integer flags, Boolean forwardEnabled) {
		return flags != null && (flags & 2) == 0
			   && Boolean.TRUE.equals(forwardEnabled);
	}

	/**
	 * With null flags, the result is a disabled GO_BACK. If bit 0x20 is set and the stored action
	 * is permitted, that action is shown enabled. Otherwise GO_BACK is shown, enabled only when
	 * bit 1 is set. Example: 0x21 with a permitted custom action gives (custom, true), and 0x01
	 * gives (GO_BACK, true).
	 */
	public final ValueHolder2 backButtonState(Integer flags, ToolbarAction buttonState) {
		final ToolbarAction defaultAction = ToolbarAction.GO_BACK;
		if (flags == null) {
			return new ValueHolder2(defaultAction, false);
		}
		if ((flags & 0x20) != 0
			&& buttonState != null && tabPermissions.isAllowed(buttonState)) {
			return new ValueHolder2(buttonState, true);
		}
		return new ValueHolder2(defaultAction, (flags & 1) != 0);
	}

	/**
	 * The checks run in priority order: a permitted custom action with 0x40, then RELOAD for bit
	 * 8, then STOP_LOADING for bit 4, then GO_FORWARD enabled by bit 2. Example: flags 0x0C gives
	 * RELOAD because reload is checked before stop.
	 */
	public final ValueHolder2 forwardButtonState(Integer flags, ToolbarAction buttonState) {
		final ToolbarAction defaultAction = ToolbarAction.GO_FORWARD;
		if (flags == null) {
			return new ValueHolder2(defaultAction, false);
		}
		boolean overrideForward = (flags & 0x40) != 0;
		boolean stopEnabled = (flags & 4) != 0;
		boolean forwardEnabled = (flags & 2) != 0;
		boolean reloadEnabled = (flags & 8) != 0;
		if (overrideForward && buttonState != null && tabPermissions.isAllowed(buttonState)) {
			return new ValueHolder2(buttonState, true);
		}
		if (reloadEnabled) {
			return new ValueHolder2(ToolbarAction.RELOAD, true);
		}
		if (stopEnabled) {
			return new ValueHolder2(ToolbarAction.STOP_LOADING, true);
		}
		return new ValueHolder2(defaultAction, forwardEnabled);
	}

	public final ValueHolder2 filterByEnabled(ValueHolder2 value, Boolean enabled) {
		// A null enabled value counts as false and hides the value.
		return Boolean.TRUE.equals(enabled) ? value : null;
	}

	public final ValueHolder2 computeHomeOrSearch(Boolean hasSession, Boolean navEnabled) {
		// SEARCH needs hasSession to be exactly FALSE, so a null session gives HOME. The button is
		// always enabled.
		boolean isSearch =  Boolean.TRUE.equals(navEnabled) && Boolean.FALSE.equals(hasSession);
		ToolbarAction action = isSearch ? ToolbarAction.SEARCH : ToolbarAction.HOME;
		return new ValueHolder2(action, true);
	}

	public final Boolean isUpdateInProgress(UpdateState input) {
		// Null and any other state give false.
		return input == UpdateState.UPDATE_AVAILABLE || input == UpdateState.DOWNLOADING
			   || input == UpdateState.READY_FOR_INSTALL
			   || input == UpdateState.INSTALLING
			   || input == UpdateState.EXPLICIT_CHECK_IN_PROGRESS
			   || input == UpdateState.TEMPORARY_FAILURE
				;
	}

	public final void performAction(ToolbarAction button) {

		// Dispatched by the ordinal of the toolbar action
		switch (button.ordinal()) {
			case 0: {
				// If the current tab cannot go back, the back action closes that tab instead.
				if (((TabManager) navigationState.tabManager).currentTab.canGoBack()) {
					EventBus.post(new BrowserNavigationOperation(BrowserNavigationOperation.Direction.BACK));
					break;
				}
				EventBus.post(new CloseTabOperation(((TabManager) navigationState.tabManager).currentTab));
				break;
			}
			case 1:
				EventBus.post(new BrowserNavigationOperation(BrowserNavigationOperation.Direction.FORWARD));
				break;
			case 2:
				EventBus.post(new BrowserStopLoadOperation());
				break;
			case 3:
				FeatureTracker.INSTANCE.activate(FeatureTracker.Feature2.REFRESH_BUTTON);
				((OperaMainActivity) navigationState.activity).reloadPage();
				break;
			case 5: {
				OperaMainActivity.NavbarActionHandler handler =
						(OperaMainActivity.NavbarActionHandler) navigationState.actionHandler;
				Tab tab = handler.activity.tabManager.currentTab;
				tab.prepareForNavigation();
				// On the start page, a refresh is flagged and run later on the main thread.
				// Otherwise the start page is opened with reload disabled.
				if (UrlUtils.isStartPageUrl(tab.getUrl())) {
					StartPageState.setRefreshRequested(true);
					MainThread.post(() -> handler.refreshStartPage());
					break;
				}
				OperaMainActivity.openStartPage(handler.activity, BrowserGotoOperation.ReloadPolicy.NO,
						() -> handler.onHomeOpened(), () -> handler.onHomeCancelled());
				break;
			}
			case 4:
				// When back is not enabled, search is shown directly. When it is enabled, the
				// omnibar is focused unless the tab is on the start page with a non-start original
				// URL. A null tab also leads to the omnibar, leaving fullscreen first if needed.
				if (Boolean.TRUE.equals(backEnabled.getValue())) {
					Tab tab = ((TabManager) navigationState.tabManager).currentTab;
					boolean showSearch = false;
					if (tab != null) {
						boolean isStartPage = UrlUtils.isStartPageUrl(tab.getUrl());
						boolean hasOtherOriginal = !UrlUtils.isStartPageUrl(tab.getOriginalUrl());
						showSearch = isStartPage && hasOtherOriginal;
					}
					if (!showSearch) {
						OperaMainActivity.NavbarActionHandler handler =
								(OperaMainActivity.NavbarActionHandler) navigationState.actionHandler;
						Tab handlerTab = handler.activity.tabManager.currentTab;
						if (handlerTab != null && handlerTab.isInFullscreen()) {
							handler.activity.exitFullscreen();
						}
						handler.activity.omnibar.focus();
						break;
					}
				}
				EventBus.post(Show.SEARCH);
				break;
			case 11:
				AppContext.getFileSharer().shareFileWithQr((OperaMainActivity) navigationState.activity, null, null);
				break;
			case 8:
				EventBus.post(Show.BOOKMARKS);
				break;
			case 7:
				EventBus.post(Show.HISTORY);
				break;
			case 12:
				EventBus.post(Show.DOWNLOADS);
				break;
			case 9:
				EventBus.post(Show.OFFLINE_PAGES);
				break;
			case 6:
				EventBus.post(Show.SETTINGS);
				break;
			case 10:
				EventBus.post(Show.OFFLINE_NEWS);
				break;
			case 13: {
				// For both notification buttons, the session's action runs if it is set. Setting
				// the allowed value to null then makes filterByEnabled hide the notification.
				Runnable forwardAction = sessionHandler.FORWARD_ACTION;
				if (forwardAction != null) {
					forwardAction.run();
				}
				sessionHandler.FORWARD_ALLOWED.setValue(null);
				break;
			}
			case 14: {
				Runnable backAction = sessionHandler.BACK_ACTION;
				if (backAction != null) {
					backAction.run();
				}
				sessionHandler.BACK_ALLOWED.setValue(null);
				break;
			}
			default:
				return;
		}

		// Notification buttons post no event. Titled actions post a custom-action event keyed by
		// their key, and the others post their mapped NavbarAction if one exists.
		if (ToolbarAction.NOTIFICATION_OVER_BACK != button && ToolbarAction.NOTIFICATION_OVER_FORWARD != button) {
			if (button.hasTitle) {
				EventBus.post(new NavigationBarCustomActionEvent(button.key));
			} else {
				NavbarAction action = buttonConfig.actions.get(button);
				if (action != null) {
					EventBus.post(new NavbarActionEvent(action));
				}
			}
		}
	}

	public final void saveBackButton(ToolbarAction action) {
		// The choice is persisted first. Setting the LiveData then recomputes the back button
		// stream, and the change event carries the mapped action, which may be null.
		preferences.prefs.edit().putString("custom_button_back", action.name()).apply();
		preferences.backButton.setValue(action);
		NavbarAction buttonAction = buttonConfig.actions.get(action);
		EventBus.post(new NavigationBarBackButtonCustomizationChangeEvent(buttonAction));
	}

	public final void saveForwardButton(ToolbarAction action) {
		preferences.prefs.edit().putString("custom_button_forward", action.name()).apply();
		preferences.forwardButton.setValue(action);
		NavbarAction buttonAction = buttonConfig.actions.get(action);
		EventBus.post(new NavigationBarForwardButtonCustomizationChangeEvent(buttonAction));
	}

	public void onReturnCountUpdate(Boolean backVisible) {
		if (Boolean.TRUE.equals(backVisible)) {
			// The stored count stops growing after it reaches 6. The hint is built from the count
			// read before incrementing: its first flag is true at 0, 2 or 4, and its second only
			// at 0. Example: a count of 6 stays 6 and gives (false, false).
			int count = preferences.prefs.getInt("sp_return_count", 0);
			if (count <= 5) {
				preferences.prefs.edit().putInt("sp_return_count", count + 1).apply();
			}
			ReturnHint returnHint = new ReturnHint(
					count == 0 || count == 2 || count == 4,
					count == 0);
			returnCountState.setValue(returnHint);
		}
	}

	public void onBackSelected(ToolbarAction button) {
		// A null button is ignored. Other buttons go through the same dispatch as any toolbar
		// action.
		if (button == null) {
			return;
		}
		performAction(button);
	}

	public boolean onBackLongClick(ToolbarAction button, View anchor) {
		// Null and notification buttons return false and are not consumed. GO_BACK with back
		// disabled or bit 1 set opens back history, and every other case opens the back
		// customizer.
		boolean isNotification = ToolbarAction.NOTIFICATION_OVER_BACK == button
								 || ToolbarAction.NOTIFICATION_OVER_FORWARD == button;
		if (button != null && !isNotification) {
			boolean isBackEnabled = Boolean.TRUE.equals(backEnabled.getValue());
			Integer navFlags = navigationFlags.getValue();
			boolean isBackGuarded =
					navFlags != null && (navFlags & 1) != 0;
			if (button == ToolbarAction.GO_BACK) {
				if (!isBackEnabled || isBackGuarded) {
					navigationState.showBackHistory(anchor);
					return true;
				}
			}
			showBackCustomizer(anchor);
			return true;
		}
		return false;
	}

	public void onForwardSelected(ToolbarAction button) {
		if (button == null) {
			return;
		}
		performAction(button);
	}

	public boolean onForwardLongClick(ToolbarAction button, View anchor) {
		boolean isNotification = ToolbarAction.NOTIFICATION_OVER_BACK == button
								 || ToolbarAction.NOTIFICATION_OVER_FORWARD == button;
		if (button != null && !isNotification) {
			boolean isBackEnabled = Boolean.TRUE.equals(backEnabled.getValue());
			Integer navFlags = navigationFlags.getValue();
			boolean isForwardGuarded =
					navFlags != null && (navFlags & 2) != 0;
			// For GO_FORWARD, the customizer opens when back is enabled and bit 2 is clear.
			// Otherwise the history menu opens if there is forward history. Either way the click
			// is consumed.
			if (button == ToolbarAction.GO_FORWARD) {
				boolean isForwardEnabled = isBackEnabled && !isForwardGuarded;
				if (isForwardEnabled) {
					showForwardCustomizer(anchor);
				} else {
					Tab cTab = ((TabManager) this.navigationState.tabManager).currentTab;
					if (NavStackMenu.hasHistory(cTab, false)) {
						NavStackMenu.showHistoryMenu(anchor.getContext(),
								cTab, false,
								anchor);
					}
				}
				return true;
			}
			// Other forward actions open the customizer only while back is enabled, and otherwise
			// return false.
			if (isBackEnabled) {
				showForwardCustomizer(anchor);
				return true;
			}
		}
		return false;
	}

	public void onOverflowSelected(ToolbarAction button) {
		if (button == null) {
			return;
		}
		performAction(button);
	}

	public void showPageInfo() {
		final OperaMainActivity activity = (OperaMainActivity) navigationState.activity;
		// This assumes the activity has a current tab, since requestPageInfo is called on it
		// directly.
		final Tab cTab = activity.tabManager.currentTab;
		cTab.requestPageInfo(new PageInfoCallback(activity, cTab));
	}

	public final void showBackCustomizer(View v) {
		new NavbarCustomizeDialog(
				v.getContext(),
				ToolbarAction.valueOf(preferences.prefs.getString("custom_button_back", preferences.defaultBackKey)),
				this::saveBackButton,
				tabPermissions).show();
		EventBus.post(new NavbarActionEvent(
				NavbarAction.CUSTOMIZE));
	}

	public final void showForwardCustomizer(View v) {
		new NavbarCustomizeDialog(
				v.getContext(),
				ToolbarAction.valueOf(preferences.prefs.getString("custom_button_forward", preferences.defaultForwardKey)),
				this::saveForwardButton,
				tabPermissions).show();
		EventBus.post(new NavbarActionEvent(
				NavbarAction.CUSTOMIZE));
	}
}
