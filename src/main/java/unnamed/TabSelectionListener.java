package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

/** Updates the selection state of a tab's {@link TabItemView} when it is selected or unselected. */
public class TabSelectionListener implements TabLayout.OnTabSelectedListener {

  /**
   * The container argument is not stored.
   */
  public TabSelectionListener(Fragment container) {}

  /**
   * Marks the tab's view as selected.
   *
   * @param tab The tab that was selected
   */
  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    View view = tab.getCustomView();
    // Tabs whose custom view is not a TabItemView are ignored.
    if (view instanceof TabItemView) {
      TabItemView tabView = (TabItemView) view;
      tabView.selected = true;
      // The flag is set before both updates so they read the new state.
      tabView.refreshTitle();
      tabView.refreshIcon();
    }
  }

  /**
   * Marks the tab's view as not selected.
   *
   * @param tab The tab that was unselected
   */
  @Override
  public void onTabUnselected(TabLayout.Tab tab) {
    View view = tab.getCustomView();
    if (view instanceof TabItemView) {
      TabItemView tabView = (TabItemView) view;
      tabView.selected = false;
      tabView.refreshTitle();
      tabView.refreshIcon();
    }
  }

  /**
   * Reselecting a tab changes nothing.
   */
  @Override
  public void onTabReselected(TabLayout.Tab tab) {
  }
}
