package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import com.opera.android.browser.Browser;

/**
 * Exposes each tab in a rendered tab stack as a virtual accessibility node of the host view. The
 * host id returns the view's own node, with the stack's children added under its read lock. Any
 * other id is looked up as a tab, and an unknown id yields null.
 */
public class TabNodeProvider extends AccessibilityNodeProvider {
	public final TabGalleryRenderer.TabStack stack;
	public final View view;

	public TabNodeProvider(View view, TabGalleryRenderer.TabStack stack) {
		super();

		this.view = view;
		this.stack = stack;
	}

	@Override
	public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
		AccessibilityNodeInfo info;

		if (virtualViewId == AccessibilityNodeProvider.HOST_VIEW_ID) {
			info = AccessibilityNodeInfo.obtain(view);
			view.onInitializeAccessibilityNodeInfo(info);

			// The final copy lets the lambda capture the node while the children are added under
			// the lock.
			final AccessibilityNodeInfo hostInfo = info;
			stack.runWithReadLock(() -> stack.addAccessibilityChildren(hostInfo));
		} else {
			TabThumbnailController tab = stack.getTabAt(virtualViewId);

			if (tab == null)
				info = null;
			else {
				// clipRect receives the GL view's on-screen visible area. It is then used as the
				// origin for the bounds and as the visibility test.
				stack.gallery.glView.getGlobalVisibleRect(stack.clipRect);
				final View parent = stack.gallery.glView;

				info = AccessibilityNodeInfo.obtain();
				info.setPackageName(parent.getContext().getPackageName());
				info.setClassName("TabView");
				info.setSource(parent, tab.tab.getId());
				info.setParent(parent);
				info.setText(tab.tab.getTitle());
				info.setClickable(true);
				info.setEnabled(true);
				info.setSelected(tab.isPrivate);
				info.setPassword(tab.tab.getMode() == Browser.BrowsingMode.Private);

				final TabGalleryRenderer.Dimensions dim = stack.gallery.layoutMetrics;
				// Each tab is sized at half the layout size and centred, then shifted by half its
				// scroll or overscroll offset. Example: a width of 400 gives 200; with parentWidth
				// 1000, clip left 0 and fadeIn minus scroll of 100, x = 50 + 500 - 100 = 450, so
				// the right edge is 650.
				final float width = dim.width * 0.5f;
				final float height = dim.height * 0.5f;
				final float x = ((tab.getFadeInProgress() - stack.gallery.scrollPosition) * 0.5f) + stack.clipRect.left + (stack.gallery.layoutMetrics.parentWidth / 2) - (width / 2);
				final float y = ((tab.getFadeOutProgress() + stack.gallery.overscroll) * 0.5f) + stack.clipRect.top + stack.gallery.insets.topInset + (stack.gallery.layoutMetrics.usableHeight / 2) - (height / 2);
				final Rect bounds = new Rect((int) x, (int) y, (int) (x + width), (int) (y + height));

				// The bounds are reported before intersect runs, because intersect shrinks bounds
				// in place.
				info.setBoundsInScreen(bounds);
				// Focus means the tab is the very same object as the tab at currentIndex.
				info.setFocused(tab == stack.getTabAt(stack.currentIndex));
				info.setVisibleToUser(bounds.intersect(stack.clipRect));
			}
		}

		return info;
	}
}
