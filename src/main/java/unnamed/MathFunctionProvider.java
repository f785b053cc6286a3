/*
 * Singleton ValueSource whose value at index i is AppUtils2.dpToPx(i), returned as a double.
 */
package unnamed;

public final class MathFunctionProvider implements ThresholdState.ValueSource {
    public static final MathFunctionProvider INSTANCE = new MathFunctionProvider();

    private MathFunctionProvider() {
    }

    @Override
    public final double valueAt(int i) {
        return AppUtils2.dpToPx(i);
    }
}
