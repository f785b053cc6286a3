/*
 * Pauses and resumes the WebViews inside ad item views as their hosting activity pauses and
 * resumes. The first time a holder's view can be traced to an Activity, one static tracker is
 * registered with that activity's Application. Holders join the tracker's set in onItemBound and
 * leave it in onUnbound. Holders belonging to a destroyed activity are removed from the set. The
 * per-holder paused flag stops a holder from being paused twice in a row or resumed without first
 * being paused.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.opera.mini.pro.R;

import java.util.Iterator;
import java.util.Set;

public abstract class AdViewHolder2 extends ViewHolderBase {
	static {
		View.generateViewId();
	}
	public AdMobAd ad;

	// Lifecycle management
	public boolean paused;
	/**
	 * Shared by all holders; once created it is never replaced, because registerLifecycleCallbacks
	 * returns early while it is non-null.
	 */
	public static LifecycleTracker lifecycleTracker;

	// Pauses and resumes the WebViews of registered holders with their activity
	public static class LifecycleTracker implements Application.ActivityLifecycleCallbacks {
		/**
		 * Filled by onItemBound and emptied by onUnbound or by the destruction of the holder's
		 * activity.
		 */
		public final Set<AdViewHolder2> holders = StringUtils.newSet();

		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		}

		public void onActivityStarted(Activity activity) {
		}

		public void onActivityResumed(Activity activity) {
			for (AdViewHolder2 holder : holders) {
				// Only holders that this tracker has paused get resumed, so WebView.onResume
				// always follows a matching onPause.
				if (!holder.paused) {
					continue;
				}
				// Holders shown in other activities are left as they are.
				if (AdViewHolder2.findActivity(holder.itemView) != activity) {
					continue;
				}
				holder.paused = false;
				ViewUtils.forEachViewOfType(holder.itemView, WebView.class, WebView::onResume);
			}
		}

		public void onActivityPaused(Activity activity) {
			for (AdViewHolder2 holder : holders) {
				if (holder.paused) {
					continue;
				}
				if (AdViewHolder2.findActivity(holder.itemView) != activity) {
					continue;
				}
				holder.paused = true;
				ViewUtils.forEachViewOfType(holder.itemView, WebView.class, WebView::onPause);
			}
		}

		public void onActivityStopped(Activity activity) {
		}

		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		public void onActivityDestroyed(Activity activity) {
			// Uses an explicit iterator so entries can be removed while iterating without a
			// ConcurrentModificationException.
			for (Iterator<AdViewHolder2> iterator = holders.iterator(); iterator.hasNext();) {
				if (AdViewHolder2.findActivity(iterator.next().itemView) != activity) {
					continue;
				}
				iterator.remove();
			}
		}
	}

	public static Activity findActivity(View view) {
		// Walks down the chain of wrapped base contexts until it finds an Activity; returns null
		// when the chain ends first, for example at an application context.
		for (Context context = view.getContext(); context instanceof ContextWrapper; context = ((ContextWrapper) context)
				.getBaseContext()) {
			if (context instanceof Activity) {
				return (Activity) context;
			}
		}
		return null;
	}

	public static void registerLifecycleCallbacks(View adView) {
		// Registration happens at most once, so the Application gets a single callback object for
		// every holder.
		if (lifecycleTracker != null) {
			return;
		}
		Activity activity = findActivity(adView);
		// Without an activity no tracker is created, so the next bind tries again.
		if (activity == null) {
			return;
		}
		lifecycleTracker = new LifecycleTracker();
		activity.getApplication().registerActivityLifecycleCallbacks(lifecycleTracker);
	}

	public AdViewHolder2(View itemView) {
		super(itemView);

		itemView.getResources().getDimensionPixelSize(R.dimen.news_ads_items_vertical_margin);

		registerLifecycleCallbacks(itemView);
	}

	@Override
	public void onItemBound(ListItem2 value) {
		super.onItemBound(value);


		// Tries again here in case the constructor ran before the view could be traced to an
		// activity.
		registerLifecycleCallbacks(itemView);
		LifecycleTracker tracker = lifecycleTracker;
		if (tracker != null) {
			tracker.holders.add(this);
		}
		// Throws ClassCastException if the bound item is not an AdMobAd.
		ad = (AdMobAd) value;
		if (!ad.isValid()) {
			return;
		}
		ad.setCallback(event -> {
			// onUnbound clears the field, so an event arriving after unbinding detaches nothing.
			if (ad == null) {
				return;
			}
			ad.detachFromParent();
		});
	}

	@Override
	public void onUnbound() {
		super.onUnbound();
		LifecycleTracker tracker = lifecycleTracker;
		if (tracker != null) {
			tracker.holders.remove(this);
		}
		// The ad is null if the holder was never bound or was already unbound.
		if (ad != null) {
			ad.setCallback(null);
			ad = null;
		}
	}

	/** Drops the icon the holder shows; holders with an icon override it. */
	public void clearIcon() {
	}
}
