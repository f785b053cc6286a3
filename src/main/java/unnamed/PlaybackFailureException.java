/*
 * Checked exception describing a playback failure by type code, optionally tied to a renderer
 * index, that renderer's format and its format support level.
 */
package unnamed;

import android.os.SystemClock;

import com.google.android.exoplayer2.Format;

public final class PlaybackFailureException extends Exception {

    public final int type;

    public final Format rendererFormat;
    public final int rendererFormatSupport;
    public final int rendererIndex;

    public PlaybackFailureException(int type, Throwable cause) {
        super(cause);
        this.type = type;
        // Without a renderer, the index is -1 and the format is null, so the failure is not tied
        // to any renderer.
        rendererIndex = -1;
        rendererFormat = null;
        rendererFormatSupport = 4;
        SystemClock.elapsedRealtime();
    }

    public PlaybackFailureException(
            int type,
            Throwable cause,
            int rendererIndex,
            Format rendererFormat,
            int rendererFormatSupport) {
        super(cause);
        this.type = type;
        this.rendererIndex = rendererIndex;
        this.rendererFormat = rendererFormat;
        this.rendererFormatSupport = rendererFormatSupport;
        SystemClock.elapsedRealtime();
    }

}
