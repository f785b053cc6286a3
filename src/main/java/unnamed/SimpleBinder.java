package unnamed;

import android.view.View;

/** Binds an ad into a plain card row, as MediaBinder does but with no image. */
public class SimpleBinder extends MediaBinder {
    public SimpleBinder(View view, ClickTracker clickTracker) {
        super(view, clickTracker);
    }

    @Override
    public void bindImage(ExpiringItem item) {
    }
}
