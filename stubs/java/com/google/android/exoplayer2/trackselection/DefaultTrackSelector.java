package com.google.android.exoplayer2.trackselection;

import android.content.Context;

import unnamed.AdaptiveSelection;
import unnamed.MappedTrackSelector;

/**
 * Stand-in for the video player library's default track selector.
 */
public class DefaultTrackSelector extends MappedTrackSelector {

    public final Context context;
    public final AdaptiveSelection.Factory trackSelectionFactory;

    public DefaultTrackSelector(Context context, AdaptiveSelection.Factory trackSelectionFactory) {
        this.context = context;
        this.trackSelectionFactory = trackSelectionFactory;
    }

    /** The selector's settings. */
    public static final class Parameters {

        public static Parameters getDefaults(Context context) {
            // The context is ignored and a bare Parameters comes back, whereas the library builds
            // its defaults from the context.
            return new Parameters();
        }
    }
}
