/*
 * Keeps a top toolbar's visibility in step with bus events while its host is active. setVisible
 * registers or unregisters an inner subscriber on the event bus, then reports the action bar
 * height to an optional listener. Each bus handler decides visibility through shouldShowToolbar,
 * which reads the find state from the toolbar and a global enabled flag.
 */
package unnamed;

import android.view.View;

import com.opera.android.bar.TopToolbarContainer;
import com.opera.android.browser.TabNavigatedEvent;
import com.opera.android.custom_views.PageLoadingProgressBar;

public class HostState implements ConfigHolder2 {

  public TopToolbarContainer toolbar;
  public boolean visible;
  public TrackInfo visibilityListener;
  public final BusSubscriber busSubscriber = new BusSubscriber();

  /**
   * Sets whether the host is active; while active it listens for toolbar related bus events.
   */
  public void setVisible(boolean visible) {
    if (visible) {
      EventBus.register(busSubscriber);
    } else {
      EventBus.unregisterQuietly(busSubscriber);
      // Hiding the host also hides the bar view directly, because the unregistered subscriber no
      // longer reacts to events.
      toolbar.mBarView.setVisibility(View.INVISIBLE);
    }
    this.visible = visible;
    // This runs after the field is set, so the height is reported only when the host becomes
    // visible.
    notifyListener();
  }

  public final void notifyListener() {
    if (visible && visibilityListener != null) {
      visibilityListener.setBarHeight(toolbar.mActionBarHeight);
    }
  }

  public static void applyVisibility(HostState hostState, boolean animated, TrackInfo.TrackInfoEntry reason) {
    if (hostState.shouldShowToolbar()) {
      hostState.toolbar.setToolbarVisible(true, animated, reason);
    } else {
      hostState.toolbar.setToolbarVisible(false, animated, reason);
    }
  }

  public final boolean shouldShowToolbar() {
    // Find mode hides the toolbar even when toolbars are enabled or find is active.
    if (toolbar.mInFindMode) return false;

    return (ToolbarState.current.enabled || toolbar.mFindActive);
  }

  public class BusSubscriber {
    @RuntimeMethodAnnotation
    public void onBarVisibility(BarVisibilityOperation bvo) {
      applyVisibility(HostState.this, bvo.animated, TrackInfo.TrackInfoEntry.OTHER);
    }

    @RuntimeMethodAnnotation
    public void onProgressVisibilityChanged(PageLoadingProgressBar.VisibilityChangedEvent event) {
      // This handler only ever hides the toolbar, with animation; it never shows it.
      if (!shouldShowToolbar()) {
        toolbar.setToolbarVisible(false, true, TrackInfo.TrackInfoEntry.OTHER);
      }
    }

    @RuntimeMethodAnnotation
    public void onTabNavigated(TabNavigatedEvent e) {
      // Navigation in a background tab leaves the toolbar as it is.
      if (!e.tab.isActive()) return;
      applyVisibility(HostState.this, true, TrackInfo.TrackInfoEntry.TAB_NAVIGATED);
    }
  }
}
