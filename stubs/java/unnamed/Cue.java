package unnamed;

import android.graphics.Bitmap;
import android.text.Layout;

/**
 * Stand-in for the media player's subtitle cue: a piece of text, or a bitmap, to show over the
 * video, with where to place it. Unset dimensions are -Float.MAX_VALUE; the cue timeline reads the
 * text and the line and position of the text cues.
 */
public class Cue {
    public final CharSequence text;
    public final float line;
    public final float position;

    public Cue(Bitmap bitmap, float horizontalPosition, int horizontalPositionAnchor, float verticalPosition,
            int verticalPositionAnchor, float width, float height) {
        this.text = null;
        this.line = verticalPosition;
        this.position = horizontalPosition;
    }

    public Cue(CharSequence text, Layout.Alignment textAlignment, float line, int lineType, int lineAnchor,
            float position, int positionAnchor, float size) {
        this.text = text;
        this.line = line;
        this.position = position;
    }

    public Cue(CharSequence text, Layout.Alignment textAlignment, float line, int lineType, int lineAnchor,
            float position, int positionAnchor, float size, boolean windowColorSet, int windowColor) {
        this(text, textAlignment, line, lineType, lineAnchor, position, positionAnchor, size);
    }
}
