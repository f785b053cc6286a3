/*
 * Reads the image editor stats that an activity result carries under the image-editor-stats extra.
 * The null checks fail when the intent or that extra is missing.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcelable;

import com.opera.hype.image.editor.stats.ImageEditorStats;

/**
 * Helper object to encapsulate the logic to read stats information from Activity result.
 */
public final class ImageEditorStatsReader {

    /**
     * The class holds no state, so this single instance serves all callers.
     */
    public static final ImageEditorStatsReader instance = new ImageEditorStatsReader();

    public final ImageEditorStats getImageEditorStats(Intent data) {
        NullChecks.checkParameterNotNull(data, "data");
        Parcelable parcelableExtra = data.getParcelableExtra("image-editor-stats");
        NullChecks.checkExpressionNotNull(parcelableExtra, "data.getParcelableExtra(\u2026RA_ACTIVITY_RESULT_STATS)");
        return (ImageEditorStats) parcelableExtra;
    }
}
