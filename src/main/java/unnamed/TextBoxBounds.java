package unnamed;

import android.graphics.Paint;

/**
 * Where the native page opened a text box, in document coordinates, with the paint of its text.
 * scale is the text size as a share of the box height, so the edit field keeps the page's text
 * size at any zoom.
 */
public class TextBoxBounds {
    public final Paint paint;
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    public final float scale;

    public TextBoxBounds(Paint paint, int x, int y, int width, int height) {
        this.paint = paint;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.scale = (paint != null && height > 0) ? paint.getTextSize() / height : 1f;
    }
}
