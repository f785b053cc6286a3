package unnamed;

import java.util.List;

/**
 * Blends two ColorStops keyframes stop by stop, writing into one preallocated ColorStops that
 * every call reuses and returns, so each call overwrites the previous result.
 */
public class GradientInterpolator extends xw<ColorStops> {
    public final ColorStops gradientCache;

    public GradientInterpolator(List<c10<ColorStops>> list) {
        super(list);

        // The cache is sized from the first keyframe's start value, or to zero stops if that value
        // is null; later keyframes are assumed to have the same stop count.
        int numStops = 0;
        ColorStops startValue = list.get(0).b;
        if (startValue != null) {
            numStops = startValue.colors.length;
        }
        gradientCache = new ColorStops(new float[numStops], new int[numStops]);
    }

    @Override
    public ColorStops f(c10<ColorStops> keyFrame, float progress) {
        ColorStops startValue = keyFrame.b;
        ColorStops endValue = keyFrame.c;
        if (startValue.colors.length != endValue.colors.length) {
            throw new IllegalArgumentException("Cannot interpolate between gradients. Lengths vary ("
                    + startValue.colors.length + " vs " + endValue.colors.length + ")");
        }
        // Blends each stop of the two keyframes into the reused cache
        for (int i = 0; i < startValue.colors.length; i++) {
            // Positions are interpolated linearly: at progress 0.25, positions 0.0 and 0.4 give
            // 0.1.
            gradientCache.positions[i] = MathHelper.lerp(startValue.positions[i], endValue.positions[i], progress);
            gradientCache.colors[i] = ColorBlender.evaluate(progress, startValue.colors[i], endValue.colors[i]);
        }
        return gradientCache;
    }
}
