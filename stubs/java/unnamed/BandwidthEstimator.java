package unnamed;

import android.content.Context;

/**
 * Stand-in for the video player library's default bandwidth meter.
 */
public class BandwidthEstimator implements BandwidthMeter {

    public final Context context;

    public BandwidthEstimator(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Sets up the library's shared estimate for the app; the stand-in keeps none. */
    public static void initialize(Context context) {
    }

    public static final class Builder {
        public final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public BandwidthEstimator build() {
            return new BandwidthEstimator(context);
        }
    }
}
