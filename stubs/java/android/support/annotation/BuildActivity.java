package android.support.annotation;

/**
 * Stand-in for the calls that the app's shrinker left where an ad SDK's load and listener calls
 * stood; with no ad network behind them they do nothing.
 */
public final class BuildActivity {
    private BuildActivity() {}

    public static void Zero() {
    }

    public static void Zero_2() {
    }
}
