/*
 * When run, re-enables selection on the fragment's feed list, and does nothing once the fragment
 * is no longer alive.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.opera.android.news.social.widget.FeedRecyclerView;

public final class FeedRefreshRunnable
implements
java.lang.Runnable {

	public FeedRefreshRunnable(NewsFeedFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		if (fragment.isAlive()) {
			FeedRecyclerView recyclerView = fragment.recyclerView;
			// A null recyclerView on a live fragment means the Kotlin lateinit property was never
			// set, which throws here.
			if (recyclerView == null) {
				Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
			} else {
				recyclerView.setSelectionEnabled(true);
				return;
			}
		} else {
			return;
		}
	}

	public final NewsFeedFragment2 fragment;
}
