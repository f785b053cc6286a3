/*
 * Runs a full-window camera preview added directly to a WindowManager, with a masking overlay that
 * blacks out everything outside the preview rectangle. attach adds the view, registers for
 * screen-off events and hands subclasses a callback for opening the camera; once opened,
 * onCameraReady stores the CameraManager, installs the subclass's painter and shows the surface.
 * surfaceCreated starts the preview, and onLayout sizes it to the camera and centers it. A
 * non-null windowManager means the view is open and a non-null cameraManager means a camera is
 * held; close, reached by back key, screen off, surface loss or open failure, clears both.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.opera.android.ScreenOffReceiver;
import com.opera.android.utilities.CameraManager;
import com.opera.mini.pro.R;

import java.io.IOException;

import unnamed.AppUtils2;
import unnamed.EventBus;
import unnamed.RuntimeMethodAnnotation;

public abstract class GenericCameraView extends FrameLayout implements SurfaceHolder.Callback {
    /**
     * Posted 500 ms after attach; it shows the init text only if the camera has not opened by
     * then, and onCameraReady also cancels it.
     */
    public final Runnable showInitTextTask = new Runnable() {
        @Override
        public void run() {
            if (cameraManager != null) {
                // Camera is already open
                return;
            }
            findViewById(R.id.init_text).setVisibility(VISIBLE);
        }
    };

    public final Point previewSize = new Point();
    public ScreenOffHandler screenOffHandler;
    public WindowManager windowManager;
    public OrientationEventListener orientationListener;
    public SurfaceView surfaceView;
    public Overlay overlay;

    public CameraManager cameraManager;
    /**
     * -1 means no rotation has been sent to the camera manager yet; onLayout and the orientation
     * listener send a reading only when it differs from this.
     */
    public int lastRotation = -1;

    public GenericCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns at once when already closed. The surface callback is removed and the camera released
     * before the view leaves the window, so surface teardown from removeView does not call back
     * here.
     */
    public void close() {
        if (isClosed()) {
            return;
        }
        surfaceView.getHolder().removeCallback(this);
        releaseCamera();
        windowManager.removeView(this);
        windowManager = null;
        EventBus.unregisterQuietly(screenOffHandler);
        screenOffHandler = null;
    }

    public boolean isClosed() {
        return windowManager == null;
    }

    public abstract Overlay.MaskPainter createOverlayPainter(Overlay overlay);

    /**
     * Back is handled on key release; every other key returns false and is not passed to super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            close();
            return true;
        }
        return false;
    }

    /**
     * Needs a camera already held; a failure to bind the surface returns false, and surfaceCreated
     * then closes the view.
     */
    public boolean startPreview() {
        try {
            cameraManager.camera.setPreviewDisplay(surfaceView.getHolder());
        } catch (IOException e) {
            return false;
        }
        // Start the preview through the camera manager's handler.
        CameraManager.workerHandler.obtainMessage(2, cameraManager).sendToTarget();
        return true;
    }

    /**
     * onLayout skips sizing while no manager is set, so the manager is stored before the surface
     * is shown; setting the painter switches the overlay from solid black to the mask.
     */
    public void onCameraReady(CameraManager manager) {
        removeCallbacks(showInitTextTask);
        findViewById(R.id.init_text).setVisibility(GONE);
        cameraManager = manager;
        Overlay.MaskPainter painter = createOverlayPainter(overlay);
        overlay.painter = painter;
        surfaceView.setVisibility(VISIBLE);
        orientationListener.enable();
    }

    public abstract void setCallback(CameraManager.OpenCallback callback);

    public abstract void onFirstFrame();

    /**
     * The orientation listener is dropped first so it stops pushing rotations, and the one-shot
     * frame callback is cleared before release; a null manager then makes any posted first-frame
     * task skip onFirstFrame.
     */
    public void releaseCamera() {
        if (orientationListener != null) {
            orientationListener.disable();
            orientationListener = null;
        }

        if (cameraManager == null) {
            return;
        }
        cameraManager.camera.setOneShotPreviewCallback(null);
        CameraManager.releaseAndWait(cameraManager);
        cameraManager = null;
    }

    /**
     * Setting windowManager first marks the view open, which the open callback below checks before
     * keeping a camera.
     */
    public void attach(WindowManager wm) {
        windowManager = wm;

        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                0,
                PixelFormat.OPAQUE);
        params.gravity = Gravity.TOP | Gravity.START;
        wm.addView(this, params);

        EventBus.register(screenOffHandler = new ScreenOffHandler());

        surfaceView = findViewById(R.id.surface);
        overlay = findViewById(R.id.overlay);
        surfaceView.getHolder().addCallback(this);
        postDelayed(showInitTextTask, 500L);

        // Created disabled and enabled only in onCameraReady, so rotations go to the camera
        // manager only while a camera is held.
        orientationListener = new OrientationEventListener(getContext()) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (cameraManager == null) {
                    return;
                }
                int rotation = AppUtils2.getScreenRotation();
                if (rotation != lastRotation) {
                    lastRotation = rotation;
                    cameraManager.updateOrientation(rotation);
                }
            }
        };
        orientationListener.disable();
        // A camera that opens after close is released at once instead of being kept by a view that
        // is gone.
        setCallback(new CameraManager.OpenCallback() {
            @Override
            public void onOpenFailed() {
                close();
            }

            @Override
            public void onOpened(CameraManager manager) {
                if (windowManager == null) {
                    CameraManager.releaseAndWait(manager);
                    return;
                }
                onCameraReady(manager);
            }
        });
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (surfaceView.getVisibility() == GONE || cameraManager == null) {
            return;
        }
        // Layout can follow a rotation before the orientation listener reports it, so the camera
        // rotation is checked here too.
        int rotation = AppUtils2.getScreenRotation();
        if (rotation != lastRotation) {
            lastRotation = rotation;
            cameraManager.updateOrientation(rotation);
        }
        int containerWidth = right - left;
        int containerHeight = bottom - top;
        // previewSize starts as the container size and is read back after adjustPointToPreview,
        // which gets it and the 0.1f as they stand.
        previewSize.set(containerWidth, containerHeight);
        cameraManager.adjustPointToPreview(previewSize, 0.1f);
        // Centers the preview, e.g. in a 1080x1920 container a 1080x1440 preview gets left 0 and
        // top (1920 - 1440) / 2 = 240.
        int previewLeft = (containerWidth - previewSize.x) / 2;
        int previewTop = (containerHeight - previewSize.y) / 2;
        surfaceView.layout(previewLeft, previewTop,
                previewLeft + previewSize.x, previewTop + previewSize.y);
        // The overlay's bounds match the surface so the mask covers exactly the area outside the
        // preview.
        overlay.bounds.set(previewLeft, previewTop,
                previewLeft + previewSize.x, previewTop + previewSize.y);
        overlay.invalidate();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!startPreview()) {
            close();
            return;
        }

        // The frame arrives off the UI thread, so it is posted back; the camera may be released
        // before the task runs, which the null check covers.
        cameraManager.camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (cameraManager != null) {
                            onFirstFrame();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Only closes while a camera is held; after close the callback is already removed.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (cameraManager == null) {
            return;
        }
        close();
    }

    /**
     * Registered on the EventBus in attach and unregistered in close; any screen-off event closes
     * the view.
     */
    public class ScreenOffHandler {
        @RuntimeMethodAnnotation
        public void onScreenOff(ScreenOffReceiver.Event e) {
            close();
        }
    }

    public static class Overlay extends View {
        public final Rect bounds = new Rect();
        public MaskPainter painter;

        public Overlay(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void onDraw(Canvas canvas) {
            // Before a camera is ready there is no painter, so the whole overlay is solid black.
            if (painter == null) {
                canvas.drawARGB(255, 0, 0, 0);
                return;
            }
            painter.drawMask(canvas, 0, 0, getWidth(), getHeight(), bounds, 0xff000000);
            painter.drawContent(canvas, bounds);
        }

        public abstract static class MaskPainter {
            public final Rect clipRect = new Rect();
            public final Paint maskPaint = new Paint();
            public final Rect tempRect = new Rect();

            public abstract void drawContent(Canvas canvas, Rect bounds);

            /**
             * Paints four rectangles around bounds: a full-width top band, left and right strips
             * as tall as bounds, and a full-width bottom band. E.g. a 1080x1920 area with bounds
             * 0,240,1080,1680 gets bands 0..240 and 1680..1920 and zero-width strips. The
             * translate makes bounds relative to l and t, and restoreToCount in finally undoes the
             * clip and translate even when a draw throws.
             */
            public void drawMask(Canvas canvas, int l, int t, int r, int b, Rect bounds, int color) {
                int count = canvas.save();
                try {
                    canvas.clipRect(l, t, r, b);
                    canvas.translate(l, t);
                    r -= l;
                    b -= t;
                    maskPaint.setColor(color);
                    clipRect.set(0, 0, r, bounds.top);
                    canvas.drawRect(clipRect, maskPaint);
                    clipRect.set(bounds);
                    clipRect.left = 0;
                    clipRect.right = bounds.left;
                    canvas.drawRect(clipRect, maskPaint);
                    clipRect.left = bounds.right;
                    clipRect.right = r;
                    canvas.drawRect(clipRect, maskPaint);
                    clipRect.set(0, bounds.bottom, r, b);
                    canvas.drawRect(clipRect, maskPaint);
                } finally {
                    canvas.restoreToCount(count);
                }
            }
        }
    }
}
