/*
 * Feeds touch events to an Android ScaleGestureDetector and forwards each valid pinch scale step,
 * with its focus point, to the listener cast to ImageZoomController. The base TouchGestureHandler
 * also gets each event, after the detector has handled it.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

@TargetApi(Build.VERSION_CODES.FROYO)
public class ScaleGestureHandler extends TouchGestureHandler {
    public final ScaleGestureDetector scaleDetector;

    public ScaleGestureHandler(Context context) {
        super(context);

        ScaleGestureDetector.OnScaleGestureListener onScaleGestureListener = new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
                float scaleFactor = scaleGestureDetector.getScaleFactor();
                // NaN or infinite factors are dropped, and returning false lets the detector keep
                // accumulating from its previous span instead of treating the event as handled.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
                    return false;
                GestureListener gestureListener = ScaleGestureHandler.this.listener;
                ((ImageZoomController) gestureListener).onScale(scaleFactor, scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
                // Returning true accepts every pinch, so onScale calls follow.
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
            }
        };
        this.scaleDetector = new ScaleGestureDetector(context, onScaleGestureListener);
    }

    @Override
    public boolean isScaling() {
        return this.scaleDetector.isInProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // An IllegalArgumentException from the detector or the base handler is swallowed, and the
        // event is still reported as consumed. If the detector throws, the base handler never sees
        // that event.
        try {
            this.scaleDetector.onTouchEvent(motionEvent);
            super.onTouchEvent(motionEvent);
            return true;
        } catch (IllegalArgumentException e) {
            // invalid touch events are ignored
            return true;
        }
    }
}
