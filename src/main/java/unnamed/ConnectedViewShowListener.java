/*
 * Makes the owner and guest name views visible as soon as the animation it listens to starts, so
 * both names are on screen while it runs.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.opera.android.file_sharing.customviews.ConnectedView;

public class ConnectedViewShowListener extends AnimatorListenerAdapter {

  public final ConnectedView view;

  public ConnectedViewShowListener(ConnectedView view) {

    this.view = view;
  }

  @Override
  public void onAnimationStart(Animator animation) {

    super.onAnimationStart(animation);
    view.ownerName.setVisibility(View.VISIBLE);
    view.guestName.setVisibility(View.VISIBLE);
  }
}
