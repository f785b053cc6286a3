package unnamed;

import android.animation.TypeEvaluator;

/**
 * Evaluator for ARGB colors, the kind stored in e.g. @color resources or
 * Color.RED et al.
 */
public class GammaColorEvaluator implements TypeEvaluator {

  public static final GammaColorEvaluator INSTANCE = new GammaColorEvaluator();

  /**
   * This evaluator can be used to perform type interpolation between integer
   * values that represent ARGB colors.
   *
   * @param fraction      A value from 0 to 1 that indicates the position of the
   *                      interpolation along the line from start to end values
   * @param startValueObj The Integer color at the start of the interpolation.
   * @param endValueObj   The Integer color at the end of the interpolation.
   * @return A color value interpolated between startValue and endValue.
   */
  @Override
  public Object evaluate(float fraction, Object startValueObj, Object endValueObj) {
    int startValue = ((Integer) startValueObj).intValue(),
        endValue = ((Integer) endValueObj).intValue();

    // Alpha stays linear; only the colour channels go through gamma 2.2.
    float a1 = ((startValue >> 24) & 0xff) / 255f;
    // Converts to linear light so that blends do not look too dark; for example, 128/255 becomes
    // about 0.22.
    float r1 = (float) Math.pow(((startValue >> 16) & 0xff) / 255f, 2.2);
    float g1 = (float) Math.pow(((startValue >> 8) & 0xff) / 255f, 2.2);
    float b1 = (float) Math.pow(((startValue) & 0xff) / 255f, 2.2);

    float a2 = ((endValue >> 24) & 0xff) / 255f;
    float r2 = (float) Math.pow(((endValue >> 16) & 0xff) / 255f, 2.2);
    float g2 = (float) Math.pow(((endValue >> 8) & 0xff) / 255f, 2.2);
    float b2 = (float) Math.pow(((endValue) & 0xff) / 255f, 2.2);

    // Interpolate in linear space, then convert back with the inverse gamma.
    a1 = StringUtils.lerp(a2, a1, fraction, a1);
    r1 = StringUtils.lerp(r2, r1, fraction, r1);
    g1 = StringUtils.lerp(g2, g1, fraction, g1);
    b1 = StringUtils.lerp(b2, b1, fraction, b1);

    // Inverse gamma restores the encoded value; linear 0.22 returns to about 128.
    r1 = (float) Math.pow(r1, 1f/2.2) * 255f;
    g1 = (float) Math.pow(g1, 1f/2.2) * 255f;
    b1 = (float) Math.pow(b1, 1f/2.2) * 255f;

    int a = Math.round(a1 * 255f);

    // Each channel is rounded; the alpha is shifted into the top byte.
    return Math.round(r1) << 16 | a << 24 | Math.round(g1) << 8 | Math.round(b1);
  }
}
