/*
 * Animates a point from separate x and y float animations. getValueSource joins their animatable
 * values into a SplitPointAnimation. There are no keyframes of its own, so getKeyframes throws. It
 * counts as cached only when both components are constant.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;

public class SplitDimensionPathValue implements KeyframeSource<PointF, PointF> {
  public final FloatKeyframeAnimation2 xValue;
  public final FloatKeyframeAnimation2 yValue;

  public SplitDimensionPathValue(FloatKeyframeAnimation2 xValue, FloatKeyframeAnimation2 yValue) {
    this.xValue = xValue;
    this.yValue = yValue;
  }

  @Override public Animatable<PointF, PointF> getValueSource() {
    return new SplitPointAnimation(xValue.createAnimatableValue(), yValue.createAnimatableValue());
  }

  @Override public List<c10<PointF>> getKeyframes() {
    throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
  }

  @Override public boolean isCached() {
    return xValue.isConstant() && yValue.isConstant();
  }
}
