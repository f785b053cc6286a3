/*
 * One animation segment that runs from a start value to an end value over a frame range. Its
 * progress bounds are fractions of the composition's duration, computed on first request and then
 * cached. A keyframe without a composition covers the whole 0-to-1 range.
 */
package unnamed;

import android.graphics.PointF;
import android.view.animation.Interpolator;

public class Keyframe<T> {

  static final int UNSET = 784923401;

  public final LottieComposition composition;

  public final float startFrame;

  public final T startValue;
  public T endValue;

  /** A null interpolator marks the keyframe as static. */
  public final Interpolator interpolator;

  public Keyframe(LottieComposition composition, T startValue, T endValue,
      Interpolator interpolator, float startFrame,
      Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = interpolator;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  /**
   * Single-value keyframe with no composition and no interpolator, so isStatic is true and its
   * progress bounds stay fixed at 0 and 1.
   */
  public Keyframe(T value) {
    this.composition = null;
    this.startValue = value;
    this.endValue = value;
    this.interpolator = null;
    this.startFrame = Float.MIN_VALUE;
    this.endFrame = Float.MAX_VALUE;
  }

  public boolean isStatic() {
    return interpolator == null;
  }

  public float startProgressRaw = -3.9876458E06F;
  public float endProgressRaw = -3.9876458E06F;
  public Float endFrame;

  public int startCacheMark = UNSET;
  public int endCacheMark = UNSET;
  // cached values
  public float startProgress = Float.MIN_VALUE;
  public float endProgress = Float.MIN_VALUE;
  public PointF startPathPoint = null;
  public PointF endPathPoint = null;

  public boolean containsProgress(float progress) {
    // The range is half-open: the start is included and the end excluded, so two adjacent
    // keyframes never both claim their shared boundary.
    return progress >= getStartProgress() && progress < getEndProgress();
  }

  public float getEndProgress() {
    if (composition == null) {
      return 1f;
    }
    // Float.MIN_VALUE marks the cache as empty, and a missing endFrame makes the keyframe run to
    // progress 1.
    if (endProgress == Float.MIN_VALUE) {
      if (endFrame == null) {
        endProgress = 1f;
      } else {
        float startProgress = getStartProgress();
        // The frame span over the total duration is added to the start progress; for example, a
        // composition beginning at frame 0 and lasting 100 frames, with frames 20 to 50, gives 0.2
        // + 0.3 = 0.5. A zero duration gives an infinite or NaN float rather than an exception.
        float endValueStartProgress =
            (endFrame - startFrame) / composition.getDurationFrames();
        this.endProgress = startProgress + endValueStartProgress;
      }
    }
    return endProgress;
  }

  public float getStartProgress() {
    if (composition == null) {
      return 0f;
    }
    if (startProgress == Float.MIN_VALUE) {
      // Offset from the composition's first frame over its duration; frame 20 in a composition
      // that starts at 0 and lasts 100 frames gives 0.2.
      startProgress =
          (startFrame - composition.startFrame) / composition.getDurationFrames();
    }
    return startProgress;
  }

  @Override
  public String toString() {
    return "Keyframe{"
        + "startValue=" + startValue
        + ", endValue=" + endValue
        + ", startFrame=" + startFrame
        + ", endFrame=" + endFrame
        + ", interpolator=" + interpolator
        + '}';
  }
}
