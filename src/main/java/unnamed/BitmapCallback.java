/*
 * Passes a loaded bitmap to a waiting thumbnail item: onResult stores the result on the item, then
 * opens the condition variable so a blocked thread can continue.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.ConditionVariable;

public final class BitmapCallback implements ResultCallback {
    public final ThumbnailLoader.BaseThumbnailItem item;
    public final ConditionVariable condition;

    public BitmapCallback(ThumbnailLoader.BaseThumbnailItem baseThumbnailItem, ConditionVariable conditionVariable) {
        this.item = baseThumbnailItem;
        this.condition = conditionVariable;
    }

    @Override
    public final void onResult(Object result) {
        // The bitmap is stored before open(), so a thread released by the condition already sees
        // it.
        this.item.bitmap = (Bitmap) result;
        this.condition.open();
    }
}
