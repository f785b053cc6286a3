package unnamed;

import android.content.res.Resources;
import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * The item animator of the feed lists: adds, removes and moves run for one duration. Mode 1 also
 * cross-fades changed items; mode 0 rebinds them in place.
 */
public class FeedItemAnimator extends DefaultItemAnimator {
    /** Key of the fragment argument that overrides the duration, in milliseconds. */
    public static final String ARG_DURATION = "feed_item_animation_duration";

    public FeedItemAnimator(long duration, int mode) {
        setAddDuration(duration);
        setRemoveDuration(duration);
        setMoveDuration(duration);
        setChangeDuration(duration);
        setSupportsChangeAnimations(mode == 1);
    }

    public FeedItemAnimator(Builder builder, int mode) {
        this(builder.duration, mode);
    }

    /** The platform's short animation time. */
    public static long defaultDuration(Resources resources) {
        return resources.getInteger(android.R.integer.config_shortAnimTime);
    }

    /** A builder with the duration from the arguments, or the short animation time. */
    public static Builder builder(Bundle arguments) {
        Builder builder = new Builder();
        builder.duration = defaultDuration(Resources.getSystem());
        if (arguments != null) {
            builder.duration = arguments.getLong(ARG_DURATION, builder.duration);
        }
        return builder;
    }

    public static class Builder {
        public long duration;
    }
}
