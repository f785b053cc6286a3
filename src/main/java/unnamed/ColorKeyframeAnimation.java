/*
 * Interpolates keyframe values that carry x and y coordinates. An installed value callback gets
 * the first chance to supply the result.
 */
package unnamed;

import java.util.List;

public class ColorKeyframeAnimation extends KeyframeAnimation {

  /**
   * One object is reused on every call, so the next getValue overwrites a returned value. Callers
   * must copy it to keep it.
   */
  public final ShapeData tempPoint = new ShapeData();

  public ColorKeyframeAnimation(List keyframes) {
    super(keyframes);
  }

  @Override
  public Object getValue(Keyframe keyframe, float keyframeProgress) {
    if (keyframe.startValue == null || keyframe.endValue == null) {
      throw new IllegalStateException("Missing values for keyframe.");
    }
    ShapeData start = (ShapeData) keyframe.startValue;
    ShapeData end = (ShapeData) keyframe.endValue;
    LottieValueCallback<ShapeData> valueCallback = this.valueCallback;


    // A non-null callback result wins. A null from the callback, or no callback at all, falls back
    // to interpolating start and end.
    ShapeData value = valueCallback != null ? valueCallback.getValue(keyframe.startFrame, keyframe.endFrame, start, end, keyframeProgress, getLinearCurrentKeyframeProgress(), this.progress) : null;
    if (value != null) {
      return value;
    }

    tempPoint.x = MathUtils.lerpFloat(start.x, end.x, keyframeProgress);
    tempPoint.y = MathUtils.lerpFloat(start.y, end.y, keyframeProgress);
    return this.tempPoint;
  }
}
