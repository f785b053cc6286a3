/*
 * Fades views in and out as a Visibility transition by animating a transition-alpha property.
 * captureStartValues records each view's current transition alpha, so a disappearing view fades
 * from where it is; appearing views always go from 0 to 1. createFadeAnimator sets the start alpha
 * and builds the ObjectAnimator. It attaches a listener that keeps a hardware layer during the
 * fade, and registers a transition listener that restores alpha to 1 when the transition ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionValues;
import androidx.transition.Visibility;

public class FadeTransition extends Visibility {

   private static final String PROPNAME_TRANSITION_ALPHA = "android:fade:transitionAlpha";

   public static class FadeListener extends AnimatorListenerAdapter {

      public final View target;
      public boolean hardwareLayerSet = false;

      public FadeListener(View target) {
         this.target = target;
      }

      @Override
      public void onAnimationStart(Animator animation) {
         // A layer is only added when the view draws overlapping content and has none yet. The
         // flag records this, so onAnimationEnd removes only a layer this listener added.
         if (ViewCompat.hasOverlappingRendering(target) && target.getLayerType() == View.LAYER_TYPE_NONE) {
            hardwareLayerSet = true;
            target.setLayerType(View.LAYER_TYPE_HARDWARE, null);
         }
      }

      @Override
      public void onAnimationEnd(Animator animation) {
         // Alpha goes back to fully opaque after the animation, whatever value was animated to.
         ViewUtils3.IMPL.setTransitionAlpha(target, 1);
         if (hardwareLayerSet) {
            target.setLayerType(View.LAYER_TYPE_NONE, null);
         }
      }
   }

   public FadeTransition(int fadingMode) {
      // only the in and out mode bits may be set
      if ((fadingMode & ~3) != 0) {
         throw new IllegalArgumentException("Only MODE_IN and MODE_OUT flags are allowed");
      }
      setMode(fadingMode);
   }

   @Override
   public Animator onAppear(ViewGroup sceneRoot, View view, TransitionValues startValues,
                                 TransitionValues endValues) {
      return createFadeAnimator(view, 0, 1);
   }

   @Override
   public Animator onDisappear(ViewGroup sceneRoot, View view, TransitionValues startValues,
                                    TransitionValues endValues) {
      ViewUtils3.IMPL.saveAlpha(view);
      float startAlpha = 1;
      float endAlpha = 0;
      Float startAlphaVal = (Float) startValues.values.get(PROPNAME_TRANSITION_ALPHA);
      if (startAlphaVal != null) {
         startAlpha = startAlphaVal;
      }
      return createFadeAnimator(view, startAlpha, endAlpha);
   }

   public final Animator createFadeAnimator(
      View view, float startAlpha, float endAlpha) {
      // Equal values need no animation, so null is returned and no listener is registered; e.g. a
      // disappearing view captured at alpha 0 would fade from 0 to 0.
      if (startAlpha == endAlpha) {
         return null;
      }
      ViewUtils3.IMPL.setTransitionAlpha(view, startAlpha);
      final ObjectAnimator anim = ObjectAnimator.ofFloat(view,
         ViewUtils3.TRANSLATION_ALPHA, endAlpha);
      FadeListener listener = new FadeListener(view);
      anim.addListener(listener);
      // The listener removes itself when the transition ends, so each created animator leaves one
      // cleanup that runs once.
      addListener(new TransitionListenerAdapter() {
         @Override
         public void onTransitionEnd(Transition transition) {
            ViewUtils3.IMPL.setTransitionAlpha(view, 1);
            ViewUtils3.IMPL.clearSavedAlpha(view);
            transition.removeListener(this);
         }
      });

      return anim;
   }

   @Override
   public void captureStartValues(TransitionValues transitionValues) {
      super.captureStartValues(transitionValues);
      transitionValues.values.put(PROPNAME_TRANSITION_ALPHA,
         ViewUtils3.getTransitionAlpha(transitionValues.view));
   }
}
