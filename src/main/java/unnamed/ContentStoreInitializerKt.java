package unnamed;

import android.os.Build;

/** Values set up with the content store that the page views read. */
public final class ContentStoreInitializerKt {
    /** Whether page content may draw under the system bars (from Android 10 on). */
    public static final EdgeToEdge edgeToEdge =
            new EdgeToEdge(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q);

    public static final class EdgeToEdge {
        public final boolean allowed;

        public EdgeToEdge(boolean allowed) {
            this.allowed = allowed;
        }
    }
}
