/*
 * Decides which hints may be created and shown, and persists how often each type was shown.
 * requestHint creates or reuses one Hint per HintType in hintsByType. A ReadyForHintEvent then
 * reaches the EventBus-registered eventHandler, which shows that stored hint through the activity
 * only when no blocker is registered, the view and click limits allow it and the cooldown has
 * passed. Shown, hidden and canceled events update preferences, drop pending listeners and release
 * hints. Without a non-finishing activity nothing is created or shown.
 */
package com.opera.android.hints;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.Formatter;

import com.opera.android.OperaMainActivity;
import com.opera.android.ResetUIOperation;
import com.opera.android.analytics.FeatureTracker;
import com.opera.android.browser.CompressionStats;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import unnamed.AppContext;
import unnamed.BackButtonHint;
import unnamed.DataSavingsHintView;
import unnamed.DataSavingsModel;
import unnamed.DiscoverSettingsKey;
import unnamed.EventBus;
import unnamed.HintPopup;
import unnamed.Logger2;
import unnamed.MainThread;
import unnamed.MiscUtils;
import unnamed.RunOnceDispatcher;
import unnamed.PreferenceStore2;
import unnamed.RuntimeMethodAnnotation;
import unnamed.StringUtils;

public class HintManager {

	/**
	 * Minimum gap between showing hints of two different types, applied only while the cd_on
	 * preference is true.
	 */
	public final static long COOLDOWN_MILLIS = TimeUnit.MINUTES.toMillis(5);
	/**
	 * Optional per-type hooks: isAllowed can veto requestHint, and onShown runs after a hint of
	 * that type is shown.
	 */
	public final Map<HintType, HintManager.HintCallback> callbacksByType = new EnumMap<>(HintType.class);
	public final Logger2 logger = new Logger2("HintsLogger");
	public final HintManager.HintEventHandler eventHandler = new HintManager.HintEventHandler();
	public final RunOnceDispatcher.NullResultTask deferredActions = new RunOnceDispatcher.NullResultTask();
	/**
	 * True while blockers holds at least one entry; while set, onReadyForHint shows nothing.
	 */
	public boolean hasBlockers;
	public OperaMainActivity activity;
	public Map<HintType, Hint> hintsByType = new EnumMap<>(HintType.class);
	/**
	 * Listeners registered on the EventBus at construction; entries for types other than
	 * BACK_BUTTON are unregistered once their type has been shown.
	 */
	public Map<HintType, Object> pendingByType = new EnumMap<>(HintType.class);
	public List<Object> blockers = new ArrayList<>();
	/**
	 * Type and wall-clock time of the last hint shown by onReadyForHint, both read by the cooldown
	 * check.
	 */
	public HintType lastShownType;
	public long lastShownTime;
	public boolean suppressed;

	public HintManager() {
		// Types already past their view or click limit get no listener.
		for (HintType hintType : HintType.values()) {
			if (!isHintEnabled(hintType)) {
				continue;
			}

			BackButtonHint.ShowBackHintListener listener = null;
			switch (hintType) {
				case BACK_BUTTON: {
					// Only BACK_BUTTON gets a listener, and only when the hints.allowed preference
					// is true.
					if (MiscUtils.getHintsPreferences().getBoolean("hints.allowed", false)) {
						listener = new BackButtonHint.ShowBackHintListener();
					}
					break;
				}
			}
			if (listener != null) {
				pendingByType.put(hintType, listener);
				hintType.getHintKey();
			}
		}

		EventBus.register(eventHandler);
		for (Object o : pendingByType.values()) {
			EventBus.register(o);
		}

		AppContext.getComponent();
	}

	/**
	 * A negative maxViews or maxClicks means no limit. The view count is 0 when the date key was
	 * never written; otherwise it is the stored count, with 1 as the fallback. Example: a type
	 * with maxViews 1 that was shown once has its date set and count 1, and 1 >= 1 disables it.
	 * HOME_BUTTON is disabled after 3 recorded clicks.
	 */
	public static boolean isHintEnabled(HintType hint) {
		DiscoverSettingsKey discoverSettingsKey = DiscoverSettingsKey.HINTS;
		boolean isOverMaxViewLimit = false;
		if (hint.maxViews >= 0) {
			int numberOfViews = !AppContext.context.getSharedPreferences(discoverSettingsKey.prefName, Context.MODE_PRIVATE).contains(hint.getDateKey()) ? 0 : AppContext.context.getSharedPreferences(discoverSettingsKey.prefName, Context.MODE_PRIVATE).getInt(hint.getCountKey(), 1);

			isOverMaxViewLimit = numberOfViews >= hint.maxViews;
		}
		if (isOverMaxViewLimit) {
			return false;
		}

		boolean isOverMaxClickLimit = false;
		if (hint.maxClicks >= 0) {
			int clickCount = AppContext.context.getSharedPreferences(discoverSettingsKey.prefName, Context.MODE_PRIVATE).getInt(hint.name() + "_click_count", 0);
			isOverMaxClickLimit = clickCount >= hint.maxClicks;
		}
		return !isOverMaxClickLimit;
	}

	/**
	 * Writes the show time under the date key, then passes the old count, 1, the editor already
	 * holding that date and the count key to StringUtils.putSumInt.
	 */
	public static void saveLastShown(HintType hint, long time) {
		DiscoverSettingsKey discoverSettingsKey = DiscoverSettingsKey.HINTS;
		SharedPreferences prefs = AppContext.context.getSharedPreferences(discoverSettingsKey.prefName, Context.MODE_PRIVATE);
		int count = prefs.getInt(hint.getCountKey(), 0);
		StringUtils.putSumInt(count, 1, prefs.edit().putLong(hint.getDateKey(), time), hint.getCountKey());
	}

	/**
	 * Returns null when there is no usable activity, or for types with no case here such as
	 * DISCOVER_READ_MORE. The data-savings popup is built from the current compression stats, with
	 * saved bytes formatted as a short human-readable size.
	 */
	public final Hint createHint(HintType hint) {
		OperaMainActivity activity = getActivity();
		if (activity == null) {
			return null;
		}
		switch (hint) {
			case DATA_SAVINGS_POPUP: {
				return new DataSavingsHintView(PreferenceStore2.getSettingsManager(), activity, new DataSavingsModel(
						Formatter.formatShortFileSize(activity, CompressionStats.getSavedBytes()),
						activity.savingsInfo.value,
						CompressionStats.getTotalSavedCount()));
			}
			case BACK_BUTTON: {
				return new BackButtonHint(activity);
			}
			case ADBLOCK_ACHIEVEMENT:
			case MEDIA_LINKS_NEW: {
				return new HintPopup(activity, hint);
			}
		}
		return null;
	}

	/**
	 * A finishing activity counts as absent, so callers treat it exactly like null.
	 */
	public OperaMainActivity getActivity() {
		return ((activity != null) && activity.isFinishing()) ? null : activity;

	}

	/**
	 * Returns null when the activity is gone, the type's _disable preference is true, the callback
	 * vetoes, or an existing hint of the type can already show or is visible. Otherwise it reuses
	 * the stored hint and pauses it, or creates and stores a new one. onReadyForHint shows only
	 * hints stored here.
	 */
	public Hint requestHint(HintType hintType) {
		boolean allowed = getActivity() != null && !AppContext.context.getSharedPreferences(DiscoverSettingsKey.HINTS.prefName, Context.MODE_PRIVATE).getBoolean(hintType.name() + "_disable", false);
		if (allowed) {
			Hint existingHint = hintsByType.get(hintType);
			HintManager.HintCallback callback = callbacksByType.get(hintType);
			boolean callbackAllowed = callback == null || callback.isAllowed();
			allowed = callbackAllowed && (existingHint == null || !(existingHint.canShow() || existingHint.isVisible()));
		}

		if (!allowed) {
			return null;
		}

		Hint hint = hintsByType.get(hintType);
		if (hint == null) {
			hint = createHint(hintType);
			if (hint == null) {
				return null;
			} else {
				hintsByType.put(hintType, hint);
			}
		} else {
			hint.setPaused(true);
		}

		hintType.getHintKey();

		// Fires the deferred dispatcher when one is present, as releaseHint also does after
		// removing a hint.
		if (deferredActions.hasValue()) {
			((RunOnceDispatcher) deferredActions.get()).fire();
		}
		return hint;
	}

	/**
	 * Each call with true appends the instance again, and each call with false removes one
	 * occurrence. So an instance blocked twice needs two unblock calls, and hasBlockers clears
	 * only once the list is empty.
	 */
	public void updateBlocker(Object instance, boolean isBlocked) {
		MainThread.init();

		boolean contains = blockers.contains(instance);
		if (isBlocked) {
			blockers.add(instance);
			hasBlockers = true;
		} else {
			blockers.remove(instance);
			if (blockers.isEmpty()) {
				hasBlockers = false;
			}
		}
	}

	public interface HintCallback {
		void onShown();

		boolean isAllowed();

		void clear();
	}

	/**
	 * Handled by onReadyForHint, which shows the stored hint of this type if every check passes.
	 */
	public static class ReadyForHintEvent {
		public final HintType hintType;

		public ReadyForHintEvent(HintType hintType) {
			this.hintType = hintType;
		}
	}

	/**
	 * Each type carries a text resource number, used in its hint key, plus view and click limits.
	 * A negative limit means unlimited, and the one-argument constructor allows one view and
	 * unlimited clicks. Preference keys are built from the constant name, so renaming a constant
	 * loses its stored counts.
	 */
	public enum HintType {
		DISCOVER_READ_MORE(19),
		MEDIA_LINKS_NEW(26, -1),
		BACK_BUTTON(24, -1),
		ADBLOCK_ACHIEVEMENT(32),
		FILE_SHARING_OPERA_MENU_TOOLTIP(34),
		DATA_SAVINGS_POPUP(35, -1),

		@Deprecated HOME_BUTTON(27, -1, 3),
		@Deprecated QUICKEST_WAY_TO_START_PAGE_OR_SEARCH(28),
		@Deprecated SEARCH_OR_ENTER_ADDRESS_ABOVE_SEARCH(29),
		@Deprecated SEARCH_OR_ENTER_ADDRESS_ABOVE_HOME(30),
		@Deprecated SHOW_HOME_OR_SEARCH(31),
		@Deprecated AFCON_2019(33);

		public final int textResourceId;
		public final int maxViews;
		public final int maxClicks;

		HintType(int textResourceId) {
			this.textResourceId = textResourceId;
			this.maxViews = 1;
			this.maxClicks = -1;
		}

		HintType(int textResourceId, int maxViews) {
			this.textResourceId = textResourceId;
			this.maxViews = maxViews;
			this.maxClicks = -1;
		}

		HintType(int textResourceId, int maxViews, int maxClicks) {
			this.textResourceId = textResourceId;
			this.maxViews = maxViews;
			this.maxClicks = maxClicks;
		}

		public String getDateKey() {
			return name() + "_date";
		}

		public String getHintKey() {
			return StringUtils.newStringBuilder("ht").append(textResourceId).toString();
		}

		public String getCountKey() {
			return name() + "_count";
		}

	}

	/**
	 * Subscriber registered on the EventBus in the constructor; its methods read and change the
	 * manager's maps and cooldown fields.
	 */
	public class HintEventHandler {
		@RuntimeMethodAnnotation
		@SuppressWarnings("unused")
		public void onResetUi(ResetUIOperation operation) {
			// Hints stay in hintsByType; each one is only told to reset.
			for (Map.Entry<HintType, Hint> entry : hintsByType.entrySet()) {
				entry.getValue().reset();
			}
		}

		@RuntimeMethodAnnotation
		@SuppressWarnings("unused")
		public void onHintShown(Hint.HintShownEvent event) {
			// The stored date and count feed the view limit in isHintEnabled; the session count is
			// saved under the type's _session key.
			saveLastShown(event.hint.getType(), System.currentTimeMillis());

			int currentSession = FeatureTracker.INSTANCE.sessionManager.getSessionCount();
			AppContext.context.getSharedPreferences(DiscoverSettingsKey.HINTS.prefName, Context.MODE_PRIVATE).edit().putInt(event.hint.getType().name() + "_session", currentSession).apply();

			event.hint.getType().getHintKey();
			// The back-button listener stays registered after its hint is shown; other types drop
			// their pending listener.
			if (event.hint.getType() != HintType.BACK_BUTTON) {
				Object creationListener = pendingByType.remove(event.hint.getType());
				if (creationListener != null) {
					EventBus.unregisterQuietly(creationListener);
				}
			}

			HintCallback callback = callbacksByType.get(event.hint.getType());
			if (callback != null) {
				callback.onShown();
			}
		}

		@RuntimeMethodAnnotation
		@SuppressWarnings("unused")
		public void onHintHidden(Hint.HintHiddenEvent event) {
			releaseHint(event.hint.getType());
			event.hint.getType().getHintKey();
		}

		@RuntimeMethodAnnotation
		@SuppressWarnings("unused")
		public void onHintCanceled(Hint.HintCanceledEvent event) {
			releaseHint(event.hint.getType());
		}

		/**
		 * Removes and disposes the stored hint, so the next requestHint for this type creates a
		 * new one.
		 */
		public final void releaseHint(HintType hintType) {
			Hint hint = hintsByType.remove(hintType);
			if (hint != null) {
				hint.dispose();
			}

			if (deferredActions.hasValue()) {
				((RunOnceDispatcher) deferredActions.get()).fire();
			}
		}

		@RuntimeMethodAnnotation
		@SuppressWarnings("unused")
		public void onReadyForHint(HintManager.ReadyForHintEvent event) {
			// Nothing happens while a blocker is registered or the activity is gone.
			if (!hasBlockers && getActivity() != null) {
				HintType hintType = event.hintType;
				boolean allowed = MiscUtils.getHintsPreferences().getBoolean("hints.allowed", false);
				Hint existingHint = null;
				if (allowed) {
					existingHint = hintsByType.get(event.hintType);
					// The cooldown applies only between different types and is off when cd_on is
					// false. Example: if another type was shown 3 minutes ago, 3 < 5 blocks this
					// one, and after 6 minutes it passes. A repeat of the last shown type is never
					// held back.
					boolean isGlobalCooldownEnabled = event.hintType != lastShownType && AppContext.context.getSharedPreferences(DiscoverSettingsKey.HINTS.prefName, Context.MODE_PRIVATE).getBoolean("cd_on", true);
					boolean isInGlobalCooldown = isGlobalCooldownEnabled && System.currentTimeMillis() - lastShownTime < COOLDOWN_MILLIS;
					// The hint must already be stored by requestHint and report that it can show.
					allowed = isHintEnabled(event.hintType) && existingHint != null && existingHint.canShow() && !isInGlobalCooldown;
				}
				if (allowed) {
					// Cooldown state is updated before the activity shows the hint.
					lastShownType = event.hintType;
					lastShownTime = System.currentTimeMillis();
					if (activity != null) {
						activity.showHint(existingHint);
					}
				}
			}
		}
	}
}
