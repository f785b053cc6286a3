/*
 * Maps animation progress through a tension-weighted rational curve that returns 0 at input 0 and
 * 1 at input 1.
 */
package unnamed;

import android.view.animation.Interpolator;

public class SmoothInterpolator implements Interpolator
{
    public float tension = 0.7f;

    public SmoothInterpolator()
    {
    }

    public SmoothInterpolator(float tension)
    {
        this.tension = tension;
    }

    @Override
    public float getInterpolation(float input)
    {
        // With tension 0.7, input 0.5 gives 0.7 here and about 0.845 as the final result.
        float x = input * tension / (2.0f * input * tension - tension - input + 1.0f);
        x = (x - 0.5f) * 2.0f;
        float sign = x < 0 ? -1 : 1;
        x = Math.abs(x);
        x = x / (x * x + 1.0f) / 0.5f;
        return 0.5f + sign * 0.5f * x;
    }
}
