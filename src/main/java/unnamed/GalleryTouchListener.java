package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch input of the tab gallery's GL view: events go to the gesture detector, and when the
 * finger lifts without a fling the gesture is settled: a dragged tab goes back to its place and
 * the strip comes to rest on the tab nearest its scroll position.
 */
public class GalleryTouchListener implements View.OnTouchListener {
    public final TabGalleryRenderer renderer;
    public final GestureDetector detector;
    public final TabGalleryRenderer.TabGestureHandler handler;

    public GalleryTouchListener(TabGalleryRenderer renderer, GestureDetector detector,
            TabGalleryRenderer.TabGestureHandler handler) {
        this.renderer = renderer;
        this.detector = detector;
        this.handler = handler;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean handled = detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            TabThumbnailController dragged = handler.draggedTab;
            if (dragged != null) {
                dragged.fadeOutAnimator.animateTo(0.0f);
                handler.draggedTab = null;
            }
            handler.pressedTab = null;
            // A fling keeps the scroller running; otherwise the strip settles on a tab.
            if (renderer.scroller.isFinished()) {
                renderer.animateToTab(renderer.getCurrentIndex());
            }
            view.invalidate();
        }
        return handled || action == MotionEvent.ACTION_DOWN;
    }
}
