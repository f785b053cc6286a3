/*
 * Dialog fragment base that shows synced items as swipeable pages in a ViewPager with a tab strip;
 * subclasses supply the item list, page titles, sync dates, page views, the initial page and the
 * empty view. onCreateView builds the pager, then either loads the pages or, when sync is
 * disabled, shows a sync-in-progress empty state, hides the fragment and listens for sync status
 * events and bookmark model changes. A status event or onResume shows the fragment again once sync
 * is enabled. The end of extensive bookmark changes refreshes the pages, and destroying the view
 * opens the item on the current page.
 */
package unnamed;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.PagerTabStrip;

import com.opera.android.OperaThemeManager;
import com.opera.android.bookmarks.BookmarkModel;
import com.opera.android.bookmarks.BookmarkNode;
import com.opera.android.browser.Browser;
import com.opera.android.browser.BrowserGotoOperation;
import com.opera.android.sync.NativeSyncManager;
import com.opera.android.sync.SyncStatusEvent;

import java.util.Date;
import java.util.List;

public abstract class SyncedItemsFragment<S> extends BaseDialogFragment {
	/**
	 * Kept in a final field so that the same instance is registered and later unregistered on the
	 * EventBus.
	 */
	public final SyncedItemsFragment<S>.SyncStatusListener syncStatusListener;

	/**
	 * At most one empty view exists at a time; showEmptyState and refreshPages remove the old one
	 * before replacing or dropping it.
	 */
	public View emptyView;
	/**
	 * Recomputed from the sync setting in onCreateView and on each status event; onResume only
	 * re-shows the fragment while this is false.
	 */
	public boolean syncDisabled;

	public LayoutInflater inflater;

	/**
	 * Non-null only while a native bookmark observer is registered; the observer sets and clears
	 * this field itself.
	 */
	public SyncedItemsFragment<S>.BookmarkObserverImpl bookmarkObserver;

	public SyncedItemsFragment(int titleResId) {
		super(com.opera.mini.pro.R.layout.dialog_fragment_container_wide, titleResId);
		this.syncStatusListener = new SyncStatusListener();
		transitionHelper.init();
	}

	/**
	 * Static so the listener can call it with the enclosing fragment. The fragment is shown and
	 * the listener dropped only when the setting is enabled and the fragment is added and still
	 * hidden; syncDisabled is updated regardless.
	 */
	public static void onSyncStatusChanged(SyncedItemsFragment fragment) {
		if (AppUtils.isSettingEnabled() && fragment.isAdded() && fragment.isHidden()) {
			FragmentTransaction transaction = new FragmentTransactionImpl(fragment.getParentFragmentManager());
			transaction.show(fragment);
			transaction.commit();
			EventBus.unregisterQuietly(fragment.syncStatusListener);
		}

		fragment.syncDisabled = !AppUtils.isSettingEnabled();
	}

	/**
	 * Opens the URL in the same mode as the last active tab and reloads only if the page is dirty.
	 */
	public static void openInBrowser(String url, Browser.NavigationSource source) {
		BrowserGotoOperation.Builder builder = BrowserGotoOperation.forUrl(url);
		builder.modeTarget = BrowserGotoOperation.ModeTarget.SAME_AS_LAST_ACTIVE;
		builder.reloadPolicy = BrowserGotoOperation.ReloadPolicy.IF_DIRTY;
		builder.source = source;
		builder.post();
	}

	@Override
	public void onVisibilityChanged(boolean fromUser) {
		// popSyncedItemsFragment runs first on every call, so a visible nested fragment is popped
		// even when fromUser is false. ensureLoaded is skipped only when a pop happened and
		// fromUser is true.
		if (!this.popSyncedItemsFragment() || !fromUser) {
			this.ensureLoaded();
		}

	}

	/**
	 * Pops only when the back stack is non-empty and the container holds a visible fragment, and
	 * returns whether it did.
	 */
	public final boolean popSyncedItemsFragment() {
		FragmentManager fragmentManager = this.getFragmentManager();
		Fragment fragment = fragmentManager.findFragmentById(com.opera.mini.pro.R.id.synced_items_fragment_container);
		if (fragmentManager.getBackStackEntryCount() > 0 && fragment != null && fragment.isVisible()) {
			this.getFragmentManager().popBackStackImmediate();
			return true;
		} else {
			return false;
		}
	}

	public abstract View createEmptyView();

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {
		super.onCreateView(layoutInflater, parent, savedInstanceState);
		transitionHelper.enabled = true;
		this.inflater = LayoutInflater.from(this.getContext());
		List<S> items = this.getItems();
		// The adapter keeps this exact list, and later refreshes notify the same adapter rather
		// than building a new one.
		SyncedItemsFragment<S>.SyncedPagerAdapter adapter = this.createPagerAdapter(items);
		LayoutInflater inflater = this.inflater;
		AppUtils2.initDisplay();
		View pagerLayout = inflater.inflate(com.opera.mini.pro.R.layout.synced_items_fragment, this.container, false);
		ViewPager pager = (ViewPager) pagerLayout.findViewById(com.opera.mini.pro.R.id.synced_items_pager);
		pager.setAdapter(adapter);
		this.container.addView(pagerLayout);
		int initialPage;
		// A negative result leaves the pager on its default first page.
		if ((initialPage = this.findInitialPage(items)) >= 0) {
			pager.setCurrentItem(initialPage);
		}

		pager.addOnPageChangeListener(new PageChangeListener(this));
		PagerTabStrip tabStrip = (PagerTabStrip) pager.findViewById(com.opera.mini.pro.R.id.synced_items_tab_strip);
		if (tabStrip != null) {
			Resources resources = tabStrip.getResources();
			tabStrip.setDrawFullUnderline(false);
			tabStrip.setTabIndicatorColor(OperaThemeManager.accentColor);
			tabStrip.setTextColor(OperaThemeManager.textHighColor);
			tabStrip.setTag(com.opera.mini.pro.R.id.theme_listener_tag_key, new TabStripThemeListener(tabStrip, tabStrip));
			// The resource is a percentage: for example, 60 becomes an alpha of 0.6.
			tabStrip.setNonPrimaryAlpha((float) resources.getInteger(com.opera.mini.pro.R.integer.pager_non_primary_title_opacity_percent) / 100.0F);
			float textSize = (float) resources.getDimensionPixelSize(com.opera.mini.pro.R.dimen.pager_tab_strip_text_size);
			tabStrip.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			// Header spacing never goes below the strip's own minimum (PagerTabStrip clamps it).
			tabStrip.setTextSpacing(resources.getDimensionPixelSize(com.opera.mini.pro.R.dimen.pager_tab_strip_header_spacing));
		}

		// The assignment is inside the condition, so syncDisabled is set on every view creation
		// before either branch runs.
		if (this.syncDisabled = !AppUtils.isSettingEnabled()) {
			this.showEmptyState(true);
			this.onEmptyStateChanged(true);
			// The constructor also stores itself in bookmarkObserver and registers with the native
			// bookmark model, so that extensiveBookmarkChangesEnded can later refresh the pages.
			this.bookmarkObserver = new BookmarkObserverImpl();
			AppUtils.showSyncFragment("synced-fragment", true);
			FragmentTransaction transaction = new FragmentTransactionImpl(this.getParentFragmentManager());
			// The fragment stays hidden until onSyncStatusChanged or onResume shows it.
			transaction.hide(this);
			transaction.commit();
			EventBus.register(this.syncStatusListener);
		} else {
			this.refreshPages();
		}

		return this.contentView;
	}

	public SyncedItemsFragment<S>.SyncedPagerAdapter createPagerAdapter(List<S> items) {
		return new SyncedPagerAdapter(items);
	}

	public abstract SyncedItemsFragment<S>.PageHolder createPage(ViewGroup parent, S item);

	@Override
	public void onDestroyView() {
		ViewPager pager = (ViewPager) this.getView().findViewById(com.opera.mini.pro.R.id.synced_items_pager);
		SyncedItemsFragment<S>.SyncedPagerAdapter adapter = (SyncedItemsFragment<S>.SyncedPagerAdapter) pager.getAdapter();
		int position;
		// Only a non-empty list has a current item to open, so an empty list skips this step.
		if ((position = adapter.getCount()) > 0) {
			position = pager.getCurrentItem();
			this.openItem(adapter.items.get(position));
		}

		adapter.release();
		pager.setAdapter((PagerAdapter) null);
		super.onDestroyView();
		// Covers a fragment that was never shown again, whose listener is then still registered.
		EventBus.unregisterQuietly(this.syncStatusListener);

		SyncedItemsFragment<S>.BookmarkObserverImpl observer;
		// A non-null field means the native observer is still registered and must be removed.
		if ((observer = this.bookmarkObserver) != null) {
			observer.unregisterObserver();
		}

	}

	public abstract int findInitialPage(List<S> items);

	public abstract Date getLastSyncedDate(S item);

	public abstract String getPageTitle(S item);

	public abstract List<S> getItems();

	public void onEmptyStateChanged(boolean empty) {
	}

	/**
	 * With no items, shows the empty view without the sync-in-progress text. Otherwise drops the
	 * empty view and makes the pager visible before notifying the adapter.
	 */
	public void refreshPages() {
		boolean empty;
		if ((empty = this.getItems().isEmpty())) {
			this.onEmptyStateChanged(true);
			this.showEmptyState(false);
		} else {
			this.onEmptyStateChanged(false);
			View view = this.emptyView;
			if (view != null) {
				this.container.removeView(view);
				this.emptyView = null;
			}

			this.setPagerVisibility(View.VISIBLE);
			PagerAdapter adapter = ((ViewPager) this.container.findViewById(com.opera.mini.pro.R.id.synced_items_pager)).getAdapter();
			// Tell the pager and its observers that the data set changed.
			adapter.notifyDataSetChanged();
		}

	}

	public abstract void openItem(S item);

	/**
	 * The tab strip is looked up inside the pager, and the two always share one visibility.
	 */
	public final void setPagerVisibility(int visibility) {
		ViewGroup pager = (ViewPager) this.container.findViewById(com.opera.mini.pro.R.id.synced_items_pager);
		ViewGroup tabStrip = (PagerTabStrip) pager.findViewById(com.opera.mini.pro.R.id.synced_items_tab_strip);
		pager.setVisibility(visibility);
		tabStrip.setVisibility(visibility);
	}

	/**
	 * Any previous empty view is removed before a fresh one is created. When syncInProgress is
	 * true, the icon text is replaced with the sync-in-progress string.
	 */
	public final void showEmptyState(boolean syncInProgress) {
		View view;
		if ((view = this.emptyView) != null) {
			this.container.removeView(view);
			this.emptyView = null;
		}

		this.emptyView = view = this.createEmptyView();
		if (syncInProgress) {
			((TextView) view.findViewById(com.opera.mini.pro.R.id.listview_empty_icon)).setText(com.opera.mini.pro.R.string.sync_in_progress);
		}

		this.emptyView.setVisibility(View.VISIBLE);
		this.setPagerVisibility(View.GONE);
	}

	@Override
	public void onResume() {
		// super.onResume() satisfies the Fragment check that it ran; without it the fragment
		// manager throws.
		super.onResume();
		// Mirrors onSyncStatusChanged: if sync was enabled while the fragment was hidden, it shows
		// the fragment and stops listening.
		if (!this.syncDisabled && this.isHidden()) {
			FragmentTransaction transaction = new FragmentTransactionImpl(this.getParentFragmentManager());
			transaction.show(this);
			transaction.commit();
			EventBus.unregisterQuietly(this.syncStatusListener);
		}
	}

	/**
	 * Pairs a page's root view with its item, and the adapter uses this holder as the page key.
	 */
	public abstract class PageHolder {
		public final ViewGroup root;
		public final S item;

		public PageHolder(ViewGroup root, S item) {
			this.root = root;
			this.item = item;
		}

		public abstract void bind(S item);

		public void onRecycled() {
		}

		public abstract void release();
	}

	public class SyncStatusListener {
		/**
		 * Private, so only the enclosing fragment creates the listener.
		 */
		private SyncStatusListener() {
		}

		@RuntimeMethodAnnotation
		public void onSyncStatusEvent(SyncStatusEvent event) {
			SyncedItemsFragment.onSyncStatusChanged(SyncedItemsFragment.this);
		}
	}

	public class SyncedPagerAdapter extends PagerAdapter {
		public final List<S> items;

		public SyncedPagerAdapter(List<S> items) {
			this.items = items;
		}

		@Override
		public void destroyItem(ViewGroup parent, int position, Object object) {
			SyncedItemsFragment<S>.PageHolder holder = (SyncedItemsFragment<S>.PageHolder) object;
			parent.removeView(holder.root);
			holder.release();
			holder.onRecycled();
		}

		@Override
		public int getCount() {
			return this.items.size();
		}

		@Override
		public int getItemPosition(Object object) {
			SyncedItemsFragment<S>.PageHolder holder = (SyncedItemsFragment<S>.PageHolder) object;
			int position = 0;
			for (S item : this.items) {
				if (holder.item == item) {
					return position;
				}
				position++;
			}

			return -2;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return SyncedItemsFragment.this.getPageTitle(this.items.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup parent, int position) {
			S item = this.items.get(position);
			SyncedItemsFragment<S>.PageHolder holder = SyncedItemsFragment.this.createPage(parent, item);
			ViewGroup root = holder.root;
			parent.addView(root);
			((TextView) root.findViewById(com.opera.mini.pro.R.id.synced)).setText(parent.getContext().getResources()
					.getString(com.opera.mini.pro.R.string.synced_tabs_last_synced,
							AppUtils2.relativeTime(SyncedItemsFragment.this.getLastSyncedDate(item))));
			// The shared last-synced label is filled with a relative time from the subclass's date
			// before the subclass binds its own content.
			holder.bind(item);
			return holder;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == ((SyncedItemsFragment<S>.PageHolder) object).root;
		}

		public void release() {
		}
	}

	public class BookmarkObserverImpl extends BookmarkModel.Observer {

		/**
		 * Registers with the native bookmark model and keeps the returned pointer, which is needed
		 * to remove the observer later.
		 */
		public BookmarkObserverImpl() {
			SyncedItemsFragment.this.bookmarkObserver = this;
			AppContext.getSyncManager();
			this.nativeObserverPointer = BookmarkModel.nativeAddObserver(NativeSyncManager.nativeGetBookmarkModel().nativePointer, this);
		}

		public void unregisterObserver() {
			SyncedItemsFragment.this.bookmarkObserver = null;
			AppContext.getSyncManager();
			BookmarkModel.nativeRemoveObserver(NativeSyncManager.nativeGetBookmarkModel().nativePointer, this.nativeObserverPointer);
			// Zeroed so that the pointer is not reused after removal.
			this.nativeObserverPointer = 0L;
		}

		@Override
		public void bookmarkAllUserNodesRemoved() {
		}

		@Override
		public void bookmarkModelLoaded(boolean loaded) {
		}

		@Override
		public void bookmarkNodeAdded(BookmarkNode parent, int index) {
		}

		@Override
		public void bookmarkNodeChanged(BookmarkNode node) {
		}

		@Override
		public void bookmarkNodeChildrenReordered(BookmarkNode node) {
		}

		@Override
		public void bookmarkNodeMoved(BookmarkNode oldParent, int oldIndex, BookmarkNode newParent, int newIndex) {
		}

		@Override
		public void bookmarkNodeRemoved(BookmarkNode parent, int index, BookmarkNode node) {
		}

		@Override
		public void extensiveBookmarkChangesEnded() {
			// One-shot: it unregisters itself, then posts the refresh to the container's view
			// queue, and the refresh is skipped if the fragment has been detached by the time it
			// runs.
			this.unregisterObserver();
			SyncedItemsFragment.this.container.post(new Runnable() {
				@Override
				public void run() {
					if (!SyncedItemsFragment.this.isDetached()) {
						SyncedItemsFragment.this.refreshPages();
					}
				}
			});
		}
	}
}
