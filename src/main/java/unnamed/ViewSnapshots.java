package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/** Pictures of views as they are drawn. */
public final class ViewSnapshots {
    private ViewSnapshots() {
    }

    /** The view drawn into a new bitmap of its size; null without a view, a size or the memory. */
    public static Bitmap capture(View view) {
        if (view == null) {
            return null;
        }
        Bitmap bitmap = BitmapUtils.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap != null) {
            view.draw(new Canvas(bitmap));
        }
        return bitmap;
    }
}
