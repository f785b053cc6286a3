package unnamed;

import android.view.animation.Interpolator;

/**
 * A curve given by its polynomial coefficients, lowest power first: {c0, c1, c2} is
 * c0 + c1*x + c2*x^2.
 */
public class PolynomialInterpolator implements Interpolator {
    public final double[] coefficients;

    public PolynomialInterpolator(double[] coefficients) {
        this.coefficients = coefficients;
    }

    @Override
    public float getInterpolation(float input) {
        double value = 0d;
        double power = 1d;
        for (double coefficient : coefficients) {
            value += coefficient * power;
            power *= input;
        }
        return (float) value;
    }
}
