/*
 * Accessibility command that expands or collapses one app bar, as fixed at construction, and
 * always reports the action as handled.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.appbar.AppBarLayout;

public class ExpandOnAccessibilityAction implements AccessibilityViewCommand {
  public final AppBarLayout appBarLayout;
  public final boolean expand;

  public ExpandOnAccessibilityAction(
      AppBarLayout.BaseBehavior baseBehavior,
      AppBarLayout appBarLayout,
      boolean expand) {
    this.appBarLayout = appBarLayout;
    this.expand = expand;
  }

  @Override
  public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
    // Animation is requested only once the bar has been laid out.
    appBarLayout.setExpanded(expand, ViewCompat.isLaidOut(appBarLayout), true);
    return true;
  }
}
