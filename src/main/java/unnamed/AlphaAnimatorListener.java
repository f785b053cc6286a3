package unnamed;

import android.animation.ValueAnimator;

/**
 * Copies each animated value onto owner.view's alpha. The animator must produce Float values, or the
 * cast fails.
 */
public class AlphaAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
  public final AlphaTarget owner;

  public AlphaAnimatorListener(AlphaTarget delegate) {
    this.owner = delegate;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    float alpha = (Float) animation.getAnimatedValue();
    owner.view.setAlpha(alpha);
  }
}
