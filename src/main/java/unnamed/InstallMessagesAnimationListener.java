/*
 * Animation listener that, when the animation ends, makes the animator's loadingBottom view
 * INVISIBLE, which keeps its layout space, unlike GONE; other callbacks come from the adapter.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.opera.android.startup.view.InstallMessagesLayoutAnimator;

public class InstallMessagesAnimationListener extends AnimationListenerAdapter {
   public final InstallMessagesLayoutAnimator animator;

   public InstallMessagesAnimationListener(InstallMessagesLayoutAnimator installMessagesLayoutAnimator) {
      this.animator = installMessagesLayoutAnimator;
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      this.animator.loadingBottom.setVisibility(View.INVISIBLE);
   }
}
