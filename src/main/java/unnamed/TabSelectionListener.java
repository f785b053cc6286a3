package unnamed;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

/** Updates the selection state of a tab's {@link TabView} when it is selected or unselected. */
public class TabSelectionListener implements TabLayout.b {

  /**
   * The container argument is not stored.
   */
  public TabSelectionListener(TabContainer container) {}

  /**
   * Marks the tab's view as selected.
   *
   * @param tab The tab that was selected
   */
  @Override
  public void b(TabLayout.e tab) {
    View view = tab.e;
    // Tabs whose custom view is not a TabView are ignored.
    if (view instanceof TabView) {
      TabView tabView = (TabView) view;
      tabView.selected = true;
      // The flag is set before both updates so they read the new state.
      tabView.applySelectedState();
      tabView.updateAppearance();
    }
  }

  /**
   * Marks the tab's view as not selected.
   *
   * @param tab The tab that was unselected
   */
  @Override
  public void c(TabLayout.e tab) {
    View view = tab.e;
    if (view instanceof TabView) {
      TabView tabView = (TabView) view;
      tabView.selected = false;
      tabView.applySelectedState();
      tabView.updateAppearance();
    }
  }

  /**
   * Reselecting a tab changes nothing.
   */
  @Override
  public void a(TabLayout.e tab) {
  }
}
