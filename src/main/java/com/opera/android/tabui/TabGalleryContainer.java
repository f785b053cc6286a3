/*
 * Root view of the tab gallery: it holds the renderer (presenter), shows the gallery's tabs
 * drop-down menu and keeps the GL scene's layout and scroll in step with the view's size. The menu
 * is a PopupMenu driven by DropDownMenuListener, whose activeMenu field is the only record of an
 * open menu. Showing the menu dims the GL scene and dismissing it restores full brightness. The
 * close-all item calls the renderer's openGallery, through a confirmation CloseAllDialog when
 * there are many tabs, and the reopen item loads the last closed tab into the current one. A
 * hidden-gallery visibility event disables the container and unregisters it from the state checks.
 */
package com.opera.android.tabui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.opera.android.RecentlyClosedTabs;
import com.opera.android.browser.Browser;
import com.opera.android.browser.BrowserGotoOperation;
import com.opera.android.ui.UiDialogFragment;
import com.opera.mini.pro.R;

import unnamed.AlertDialogBuilder;
import unnamed.EventBus;
import unnamed.MainThread;
import unnamed.PopupMenu;
import unnamed.StateCheckRegistry;
import unnamed.StateObserver;
import unnamed.RuntimeMethodAnnotation;
import unnamed.TabGalleryRenderer;
import unnamed.UpdateRunnable;

public class TabGalleryContainer extends FrameLayout implements StateObserver.StateCheck {

	public TabGalleryRenderer presenter;

	public TabGalleryContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean isVisible() {
		showDropDownMenu();
		return true;
	}

	@Override
	public boolean isReady() {
		// When no menu was open, it selects the current tab and drops the gesture host; an open
		// menu is closed instead and the selection is left alone.
		if (!dropDownListener.closeMenu()) {
			dropDownListener.closeMenu();
			menuOpen = false;
			presenter.selectCurrentTab();
			presenter.setGestureHost(null);
		}
		return true;
	}

	public final DropDownMenuListener dropDownListener = new DropDownMenuListener();
	public boolean menuOpen;

	public View anchorView;

	public void showDropDownMenu() {
		// closeMenu both tests and acts: an open menu is closed and no new one opens, so the menu
		// button toggles the menu.
		if (dropDownListener.closeMenu()) {
			return;
		}
		PopupMenu popup = new PopupMenu(getContext(), dropDownListener, true);
		popup.showAt(anchorView, Gravity.BOTTOM | Gravity.END);
		// init runs before instance is read; the reopen item is added only when the closed-tabs
		// list has entries.
		RecentlyClosedTabs.init();
		if (!RecentlyClosedTabs.instance.entries.isEmpty()) {
			popup.addItem(R.string.reopen_last_closed_tabs_menu);
		}
		popup.addItem(R.string.close_all_tabs_menu);
		popup.show();
		EventBus.dispatchEvent(new DropDownMenuShownEvent());
	}

	public static void hideContainer(TabGalleryContainer container) {
		container.setEnabled(false);
		container.setVisibility(View.INVISIBLE);
		// Undoes what TabGalleryController.show sets up: enabled, visible and registered with the
		// StateCheckRegistry.
		StateCheckRegistry.from(container.getContext()).remove(container);
	}

	public static class DropDownMenuShownEvent {
		public DropDownMenuShownEvent() {
		}
	}

	public class DropDownMenuListener implements PopupMenu.DialogListener {

		public PopupMenu.DialogData activeMenu;

		@Override
		public void onShow(PopupMenu.DialogData dialog) {
			// Keeping the dialog lets closeMenu tell whether a menu is open.
			activeMenu = dialog;
			TabGalleryRenderer renderer = TabGalleryContainer.this.presenter;
			// Dims the GL scene to 0.7 while the menu is up; the GL view draws on request, so
			// requestRender is needed to show the change.
			renderer.renderer.fadeAnimator.setValueImmediately(0.7f);
			renderer.glView.requestRender();
		}

		@Override
		public void onDismiss() {
			TabGalleryRenderer renderer = TabGalleryContainer.this.presenter;
			renderer.renderer.fadeAnimator.setValueImmediately(1f);
			renderer.glView.requestRender();
			activeMenu = null;
		}

		@Override
		public boolean onItemSelected(int id) {
			switch (id) {
				case R.string.close_all_tabs_menu: {
					// Counts tabs minus one against 2: with 4 tabs, 3 > 2 and the confirmation
					// dialog shows; with 3 tabs, 2 is not, and openGallery runs at once.
					if (presenter.tabList.getTabCount() - 1 > 2) {
						CloseAllDialog dialog = new CloseAllDialog();
						dialog.presenter = TabGalleryContainer.this.presenter;
						dialog.show2(getContext());
					} else {
						TabGalleryContainer.this.presenter.openGallery();
					}
					return true;
				}
				case R.string.reopen_last_closed_tabs_menu: {
					RecentlyClosedTabs.init();
					RecentlyClosedTabs closedTabs = RecentlyClosedTabs.instance;
					RecentlyClosedTabs.Entry e;
					// pop removes the entry, so each closed tab is reopened once; an empty list
					// makes the item report unhandled.
					if (closedTabs.entries.isEmpty()) {
						e = null;
					} else {
						e = closedTabs.entries.pop();
					}
					if (e == null) {
						return false;
					}
					// Loads the closed tab's url into the current tab, not a new one, as a UI link
					// navigation that may use the cache.
					BrowserGotoOperation.Builder builder = BrowserGotoOperation.forUrl(e.url);
					builder.source = Browser.NavigationSource.UiLink;
					builder.useCache = true;
					builder.keepNavigation = false;
					builder.tab = presenter.getCurrentTab();
					builder.post();
					return true;
				}
				default:
					return true;
			}
		}

		/**
		 * activeMenu stays set here; only onDismiss clears it.
		 */
		public boolean closeMenu() {
			if (activeMenu == null) {
				return false;
			}
			activeMenu.close();
			return true;
		}
	}

	public static class CloseAllDialog extends UiDialogFragment {

		public TabGalleryRenderer presenter;

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Both buttons share this listener; only the positive one calls openGallery,
					// and either one dismisses the dialog.
					if (which == DialogInterface.BUTTON_POSITIVE) {
						presenter.openGallery();
					}
					dialog.dismiss();
				}
			};

			AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
			builder.setMessage(R.string.close_all_tabs_confirmation_dialog);
			builder.setPositiveButton(R.string.close_all_button, listener);
			builder.setNegativeButton(R.string.cancel_button, listener);
			return builder;
		}
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Acts only on a real size change while the gallery is open, that is with renderer state
		// not 0.
		if (changed && presenter != null && presenter.state != 0) {
			TabGalleryRenderer renderer = presenter;
			// The whole relayout runs under the GL view's renderLock, and the renderer's fields
			// under the renderer's own monitor, so the lock order is renderLock first, then
			// renderer.
			synchronized (renderer.glView.renderLock) {
				// Before the first layout the cells have no width, and the scroll names no cell yet.
				int position = renderer.tabWidth == 0 ? renderer.tabList.currentIndex : renderer.getCurrentIndex();
				renderer.updateLayout();
				// The scroll is derived again from the tab index because cell offsets change with
				// the new layout.
				renderer.scrollPosition = renderer.getTabOffset(position);
				MainThread.assertOnMainThread();
				synchronized (renderer.renderer) {
					renderer.renderer.needsSurfaceInit = true;
					renderer.renderer.setScroll(renderer.getTabOffset(position));
					renderer.glView.requestRender();
				}
				TabGalleryRenderer.TabStack tabList = renderer.tabList;
				tabList.updateScroll(false);
				// Posted, so scrollToTab runs after this layout pass and after the locks are
				// released.
				renderer.glView.post(() -> renderer.scrollToTab(renderer.getCurrentIndex()));
				tabList.updateVisibleTabs();
			}
			// A further update follows 200 ms later through UpdateRunnable.
			renderer.glView.postDelayed(new UpdateRunnable(renderer), 200L);
		}
	}

	public class VisibilityEventHandler {
		@RuntimeMethodAnnotation
		public void onVisibilityChanged(GLUIVisibilityChangeEvent event) {
			// Only a hidden event is handled here; showing is done by TabGalleryController.show.
			if (!event.visible) {
				hideContainer(TabGalleryContainer.this);
			}
		}
	}

	public static class ShownEvent {
	}

	public static interface ToolbarHost {
	}

	/** The activity that the tab gallery's renderer works for. */
	public static interface Host {
	}

}
