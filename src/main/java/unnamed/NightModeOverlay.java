package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * The window laid over the screen in night mode: a dark layer whose strength is the night mode
 * brightness setting (0.1 to 0.5), warm-tinted in sunset mode. It takes no touches.
 */
public class NightModeOverlay {
    public float brightness;
    public boolean sunsetMode;
    public OverlayView overlayView;
    public WindowManager windowManager;

    public WindowManager.LayoutParams createLayoutParams() {
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
        return new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
    }

    /** False when the overlay window could not be added (e.g. no permission to draw over apps). */
    public boolean shouldDim() {
        return overlayView != null;
    }

    public class OverlayView extends View {
        public OverlayView(Context context) {
            super(context);
        }

        @Override
        public void onDraw(Canvas canvas) {
            int alpha = Math.round(255 * Math.max(0f, Math.min(1f, brightness)));
            canvas.drawColor(sunsetMode ? Color.argb(alpha, 60, 30, 0) : Color.argb(alpha, 0, 0, 0));
        }
    }
}
