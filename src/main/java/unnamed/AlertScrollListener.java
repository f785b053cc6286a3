/*
 * Scroll callback for a NestedScrollView that, on every scroll change, asks AlertController to
 * refresh the top and bottom indicator views passed in at construction.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertController;
import androidx.core.widget.NestedScrollView;

public class AlertScrollListener implements NestedScrollView.OnScrollChangeListener {

  public final View topView;
  public final View bottomView;

  public AlertScrollListener(androidx.appcompat.app.AlertController alertController, View topView,
      View bottomView) {
    this.topView = topView;
    this.bottomView = bottomView;
  }

  @Override
  public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX,
      int oldScrollY) {
    // The scroll offsets are not read here, so the indicators are worked out from the scroll view
    // itself on each call.
    androidx.appcompat.app.AlertController.manageScrollIndicators(scrollView, topView, bottomView);
  }
}
