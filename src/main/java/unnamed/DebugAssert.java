package unnamed;

import android.util.Log;

/** Debug assertions: a failure is logged with its stack and the caller goes on. */
public final class DebugAssert {

    private DebugAssert() {}

    public static void fail() {
        Log.e("DebugAssert", "Assertion failed", new AssertionError());
    }
}
