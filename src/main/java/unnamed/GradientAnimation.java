package unnamed;

import java.util.List;

/**
 * Animates ColorStops across keyframes, with a() supplying a GradientInterpolator to blend them.
 */
public class GradientAnimation extends gy<ColorStops, ColorStops> {
    public GradientAnimation(List<c10<ColorStops>> keyframes) {
        super(keyframes);
    }

    @Override
    public sw<ColorStops, ColorStops> a() {
        return new GradientInterpolator(a);
    }
}
