/*
 * Opens and drives one hardware camera through the legacy Camera API, doing camera work on a
 * dedicated handler thread and handing results back to the main looper. Work is sent as messages
 * (open, start or stop preview, release, take picture) to workerHandler, where ActionHandler runs
 * it on CamThread; ResultHandler then delivers open results and captured JPEG data to callbacks on
 * the main thread. The static busy flag allows one camera at a time: open sets it, releaseAndWait
 * or a failed open clears it, and auto focus stops rescheduling once it is false. Construction
 * picks the preview size, picture size, orientation and saved flash mode, and while preview runs,
 * auto focus repeats every two seconds.
 */
package com.opera.android.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.LoggingProperties;

import com.opera.mini.pro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

import unnamed.AppContext;
import unnamed.AppUtils2;
import unnamed.CrashReporter;
import unnamed.DiscoverSettingsKey;
import unnamed.EventBus;
import unnamed.MainThread;
import unnamed.PermissionCallback;
import unnamed.TaskRunner3;

public class CameraManager
{
    /**
     * Set on the calling thread before the open message is posted, and read from CamThread and
     * background tasks, hence volatile.
     */
    public static volatile boolean busy;

    /**
     * Message codes handled by ResultHandler on the main looper.
     */
    private static final int CAMERA_OPENED = 1001;
    private static final int PICTURE_TAKEN = 1002;

    /**
     * Command codes handled by ActionHandler on CamThread.
     */
    private static final int OPEN = 1;
    private static final int START_PREVIEW = 2;
    private static final int STOP_PREVIEW = 3;
    private static final int RELEASE = 4;
    private static final int TAKE_PICTURE = 5;

    public static final HandlerThread cameraThread = new HandlerThread("CamThread");
    public static final ActionHandler workerCallback = new ActionHandler();
    public static final ResultHandler mainCallback = new ResultHandler();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper(), mainCallback);
    public static final Handler workerHandler;
    /**
     * Holds the preferred "camera id" and one flash-mode entry per camera id.
     */
    public static final SharedPreferences preferences;

    public final boolean frontFacing;
    public final int orientation;
    public final Camera camera;
    public final int cameraId;
    public final FlashController flashControl;
    /**
     * Ignores results that arrive after cancelAutoFocus has cleared the pending flag; otherwise it
     * clears the flag and schedules the next focus two seconds later.
     */
    public final Camera.AutoFocusCallback autoFocusCallback =
            new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera)
                {
                    synchronized (CameraManager.this) {
                        if (!autoFocusPending) return;

                        autoFocusPending = false;
                        scheduleAutoFocus();
                    }
                }
            };

    /**
     * Used once, for onOpened, and set to null afterwards.
     */
    public OpenCallback openCallback;
    public AutoFocusTask autoFocusTask;
    public boolean autoFocusPending;
    /**
     * True from CapturedPicture construction until the JPEG callback arrives.
     */
    public volatile boolean inCapture;
    /**
     * True when the display orientation is 90 or 270, meaning the preview's width and height are
     * swapped relative to the screen.
     */
    public boolean rotated;

    public CameraManager(OpenCallback openCallback, int cameraId, boolean frontFacing, int orientation)
    {
        // A throw from Camera.open leaves this constructor directly; the try below covers only
        // later steps, so a camera that did open is released if its configuration fails.
        Camera camera = Camera.open(cameraId);

        if (camera == null) {
            throw new RuntimeException("Camera.open returned null");
        }

        try {
        this.openCallback = openCallback;
        this.camera = camera;
        this.cameraId = cameraId;
        this.frontFacing = frontFacing;
        this.orientation = orientation;

        // Runs only after camera, frontFacing and orientation are assigned, since
        // updateOrientation reads all three.
        updateOrientation(AppUtils2.getScreenRotation());

        int width = AppUtils2.getScreenWidth();
        int height = AppUtils2.getScreenHeight();

        // The XOR swap makes width the shorter side, so a 1920x1080 landscape screen becomes width
        // 1080, height 1920.
        if (width > height) {
            width ^= height;
            height ^= width;
            width ^= height;
        }

        // find camera preview size
        {
            float bestPreviewError = Float.MAX_VALUE;
            float targetAspect = (float) width / height;
            int targetPreviewArea = width * height;

            Camera.Parameters params = camera.getParameters();
            List<Camera.Size> previewSizes = params.getSupportedPreviewSizes();
            // Sorts ascending by shorter side, then by longer side, so index 0 holds the smallest
            // size.
            Collections.sort(previewSizes, (a, b) -> {
                int diff = minDimension(a) - minDimension(b);
                return diff != 0 ? (diff > 0 ? 1 : -1) : Integer.compare(
                        Math.max(a.width, a.height),
                        Math.max(b.width, b.height));
            });

            // This smallest size remains the fallback when no size passes the test below. An empty
            // list throws here, and the catch releases the camera.
            Camera.Size best = previewSizes.get(0);

            for (Camera.Size s : previewSizes) {
                int previewWidth = s.width;
                int previewHeight = s.height;

                if (previewWidth > previewHeight) {
                    previewWidth ^= previewHeight;
                    previewHeight ^= previewWidth;
                    previewWidth ^= previewHeight;
                }

                float sAspect = (float) previewWidth / previewHeight;
                float aspectError = Math.abs(targetAspect - sAspect);
                int sArea = previewWidth * previewHeight;

                // A size replaces best when its area is at least a quarter of the screen's, its
                // aspect error is within 0.01 of the best so far, and its area is no farther from
                // the screen's than best's. Example: on a 1080x1920 screen (area 2,073,600, aspect
                // 0.5625), a 720x1280 preview has error 0 and area difference 1,152,000, so it
                // beats a 480x640 best whose difference is 1,766,400.
                if (sArea * 4 >= targetPreviewArea &&
                    aspectError - 0.01f <= bestPreviewError &&
                    Math.abs(sArea - targetPreviewArea) <= Math.abs(best.width * best.height - targetPreviewArea)) {

                    best = s;
                    bestPreviewError = aspectError;
                }
            }

            params.setPreviewSize(best.width, best.height);
            camera.setParameters(params);
        }

        // set capture size
        {
            Camera.Parameters params = camera.getParameters();
            List<Camera.Size> pictureSizes = params.getSupportedPictureSizes();
            Collections.sort(pictureSizes, (a, b) -> {
                int diff = minDimension(a) - minDimension(b);
                return diff != 0 ? (diff > 0 ? 1 : -1) : Integer.compare(
                        Math.max(a.width, a.height),
                        Math.max(b.width, b.height));
            });

            Camera.Size best = pictureSizes.get(0);
            int minDimension = minDimension(best);
            ListIterator<Camera.Size> it = pictureSizes.listIterator();

            // Walks the sorted list in groups of equal shorter side and breaks once the current
            // shorter side reaches 1200 pixels, so the pick tends toward the smallest size at or
            // above that; if no size reaches it, the walk runs to the end of the list.
            while (it.hasNext()) {
                best = it.next();
                int currentDimension = minDimension(best);
                Camera.Size s = null;

                // go over all sizes with the same dimension as the previous one
                for (; currentDimension == minDimension && it.hasNext(); currentDimension = minDimension(s)) {
                    s = it.next();
                }

                if (s != null && it.hasNext()) {
                    best = s;
                }

                // resolution is enough once the smaller side reaches 1200 pixels
                if (currentDimension >= 1200) {
                    break;
                }

                minDimension = currentDimension;
            }

            params.setPictureSize(best.width, best.height);
            camera.setParameters(params);
        }

        // Built last because the inner FlashController reads camera and cameraId from this
        // instance.
        flashControl = new FlashController();
        } catch (RuntimeException exception) {
            // Releases the camera so a failed configuration does not keep the device open, then
            // rethrows so the OPEN handler reports failure.
            camera.release();
            throw exception;
        }
    }

    /**
     * Invoked by the CamThread in order to continuously update the AutoFocus.
     */
    public static void startAutoFocus(CameraManager camera)
    {
        // Called on CamThread when preview starts and from AutoFocusTask's background work, so the
        // lock serializes it with the focus callback and cancelAutoFocus.
        synchronized (camera) {
            // The task that got here has run, so the reference is dropped before any early return.
            camera.autoFocusTask = null;

            // Stops the cycle once no camera is held, and never issues a second request while one
            // is in flight.
            if (!busy || camera.autoFocusPending) return;

            String mode = camera.camera.getParameters().getFocusMode();

            // Only auto and macro modes need explicit focus requests; any other mode ends the
            // cycle here.
            if (!(mode.equals(Camera.Parameters.FOCUS_MODE_AUTO) ||
                  mode.equals(Camera.Parameters.FOCUS_MODE_MACRO))) {
                return;
            }

            try {
                // The flag is set before the call so that a callback arriving immediately finds it
                // set.
                camera.autoFocusPending = true;
                camera.camera.autoFocus(camera.autoFocusCallback);
            } catch (RuntimeException exception) {
                camera.autoFocusPending = false;

                exception.getMessage();
                LoggingProperties.DisableLogging();

                // A failed request is retried two seconds later rather than ending the cycle.
                camera.scheduleAutoFocus();
            }
        }
    }

    public static void cancelAutoFocus(CameraManager camera)
    {
        synchronized (camera) {
            // Clearing the flag makes any late focus result be ignored by autoFocusCallback, so it
            // cannot schedule another round.
            camera.autoFocusPending = false;

            try {
                camera.camera.cancelAutoFocus();
            } catch (RuntimeException exception) {
                exception.getMessage();
                LoggingProperties.DisableLogging();
            }

            if (camera.autoFocusTask != null) {
                AutoFocusTask task = camera.autoFocusTask;
                // Drops the delayed post of a task that has not run yet, and cancels the AsyncTask
                // if it has already started.
                MainThread.mainHandler.removeCallbacks(task);
                task.cancel(true);
                camera.autoFocusTask = null;
            }
        }
    }

    /**
     * Whether it makes sense to display a flip camera button.
     *
     * @see {@link #open(OpenCallback, int, boolean)}
     */
    public static boolean hasMultipleCameras()
    {
        return Camera.getNumberOfCameras() > 1;
    }

    public static void runWithCameraPermission(Runnable action)
    {
        AppContext.getPermissionManager().requestPermission(
                "android.permission.CAMERA",
                new PermissionCallback() {
                    @Override
                    public void onPermissionResult(boolean granted)
                    {
                        if (granted) {
                            action.run();
                        }
                    }
                },
                R.string.missing_camera_permission);
    }

    /**
     * Finds the back facing camera.
     *
     * @see {@link #open(OpenCallback, int, boolean)}
     * @return The back camera, or default camera if none is available,
     *         or {@code -1} if none exist.
     */
    public static int findBackCamera()
    {
        int n = Camera.getNumberOfCameras();

        // No cameras gives -1, which open treats as failure.
        if (n <= 0) return -1;

        Camera.CameraInfo info = new Camera.CameraInfo();

        for (int i = 0; i < n; i++) {
            try {
                Camera.getCameraInfo(i, info);
            } catch (RuntimeException exception) {
                // A failure to read camera info is reported and treated like having no camera.
                CrashReporter.reportException(exception);

                return -1;
            }

            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) return i;
        }

        // When no camera faces back, the first camera is used.
        return 0; // default
    }

    /**
     * Whether the device has any camera.
     *
     * @see #findBackCamera()
     */
    public static boolean hasCamera()
    {
        return Camera.getNumberOfCameras() > 0;
    }

    /**
     * Opens the specified camera.
     *
     * @param callback The listener of the asynchronous callback.
     * @param cameraId The ID of the camera to open. Use -1 to indicate no camera.
     * @param savePref Whether to save the preferred ID for later.
     */
    public static void open(OpenCallback callback, int cameraId, boolean savePref)
    {
        // A second open while a camera is opening or open fails at once on the caller's thread,
        // without reaching CamThread.
        if (busy) {
            callback.onOpenFailed();
            return;
        }

        if (cameraId < 0) {
            callback.onOpenFailed();
            return;
        }

        // Set before posting, so an open called right after this one on the same thread already
        // sees busy.
        busy = true;

        // arg1 carries the camera id, arg2 the save flag as 1 or 0, and obj the callback.
        workerHandler.obtainMessage(OPEN, cameraId, savePref ? 1 : 0, callback).sendToTarget();
    }

    /**
     * Opens the preferred camera. If there is none, then the default camera is opened.
     * If the device has no camera at all, opening fails.
     */
    public static void openPreferred(OpenCallback callback)
    {
        int cameraId = -1;

        if (Camera.getNumberOfCameras() > 0) {
            // Holds the id saved by an earlier successful open that asked to save it; -1 when none
            // was saved.
            cameraId = preferences.getInt("camera id", -1);

            if (cameraId < 0) {
                cameraId = findBackCamera();
            }
        }

        // The save flag is true, so on success the chosen id, fallback included, becomes the
        // stored preference.
        open(callback, cameraId, true);
    }

    /**
     * Releases the camera.
     * <p>
     * Blocks the current thread until the camera has actually been
     * released.
     * </p>
     */
    public static void releaseAndWait(CameraManager camera)
    {
        // The lock is held while posting, and the worker needs the same lock to notify, so the
        // notify cannot arrive before wait has released the lock; this keeps the wake-up from
        // being lost.
        synchronized (camera) {
            workerHandler.obtainMessage(RELEASE, camera).sendToTarget();

            try {
                // An interrupt ends the wait early; busy is still cleared below even though the
                // release may not have finished.
                camera.wait();
            } catch (InterruptedException ignored) {
            }
        }

        busy = false;
    }

    /**
     * Casts a point to match the preview aspect ratio.
     *
     * @param p Point to transform. Will be mutated.
     * @param ratioTolerance Diff between ratio's below which nothing changes.
     */
    public void adjustPointToPreview(Point p, float ratioTolerance)
    {
        // Example: a 1280x720 preview with rotated true becomes 720x1280, ratio 0.5625; a point
        // (1080, 1800) has ratio 0.6, and with tolerance 0.01 the gap of 0.0375 triggers the else
        // branch, so p.x = 1800*720/1280 = 1012 in integer math.
        Camera.Size psize = camera.getParameters().getPreviewSize();
        int width = psize.width;
        int height = psize.height;

        if (rotated) {
            width ^= height;
            height ^= width;
            width ^= height;
        }

        float pratio = width / (float) height;
        float mratio = p.x / (float) p.y;

        if (Math.abs(pratio -  mratio) > ratioTolerance) {
            if (pratio > mratio) {
                p.y = p.x * height / width;
            } else {
                p.x = p.y * width / height;
            }
        }
    }

    /**
     * Updates the orientation of the camera.
     *
     * @param displayOrientation The {@link android.view.Display} orientation.
     */
    public synchronized void updateOrientation(int displayOrientation)
    {
        int cameraOrientation;

        if (frontFacing) {
            // Front cameras are mirrored, so the sum is negated modulo 360; for example,
            // orientation 270 with display 90 gives (270+90)%360 = 0, then (360-0)%360 = 0.
            cameraOrientation = (orientation + displayOrientation) % 360;
            cameraOrientation = (360 - cameraOrientation) % 360;
        } else {
            // Adding 360 keeps the result non-negative; for example, orientation 90 with display 0
            // gives 90, so rotated becomes true.
            cameraOrientation = (orientation - displayOrientation + 360) % 360;
        }

        rotated = (cameraOrientation / 90 & 0x1) != 0;

        camera.setDisplayOrientation(cameraOrientation);

        // The JPEG rotation for a front camera uses the unmirrored sum, while a back camera reuses
        // the display orientation.
        int rotation = frontFacing ? (orientation + displayOrientation) % 360 : cameraOrientation;

        Camera.Parameters params = camera.getParameters();
        params.setRotation(rotation);

        camera.setParameters(params);
    }

    /**
     * Requests an auto focus after 2 seconds.
     */
    public final synchronized void scheduleAutoFocus()
    {
        // Once the camera is released, no new focus round is scheduled, which ends the two-second
        // cycle.
        if (!busy) return;

        autoFocusTask = new AutoFocusTask();
        MainThread.postDelayed(autoFocusTask, 2000L);
    }

    /**
     * Shorter side of a size, used as the primary key of both size sorts.
     */
    public static int minDimension(Camera.Size size)
    {
        return Math.min(size.width, size.height);
    }

    /**
     * Gives the caller information about the photo we just have taken.
     */
    public static final class CapturedPicture
    {
        /**
         * True when the camera supports more than one flash mode; in that case the stored mode is
         * applied only for this capture and reset to Off afterwards.
         */
        public final boolean flashWasOn;

        public final CameraManager owner;

        public byte[] jpegData;
        public int jpegQuality;

        public final PictureTakenListener pictureListener = new PictureTakenListener();

        public final JpegCallback callback;

        public CapturedPicture(JpegCallback callback, CameraManager owner)
        {
            this.owner = owner;
            this.callback = callback;

            // Marks the capture in progress at construction, before the TAKE_PICTURE command runs.
            owner.inCapture = true;

            flashWasOn = owner.flashControl.supportedModes.size() > 1;

            if (flashWasOn) {
                // The flash controller only keeps the mode in preferences, so the camera receives
                // it here, just before the shot.
                owner.flashControl.notifyCameraAboutNewMode(owner.flashControl.flashMode);
            }
        }

        public final class PictureTakenListener implements Camera.PictureCallback
        {
            @Override
            public void onPictureTaken(byte[] data, Camera camera)
            {
                jpegData = data;
                // The quality is read from the camera's current parameters when the JPEG arrives.
                jpegQuality = camera.getParameters().getJpegQuality();

                if (flashWasOn) {
                    // Switches the flash back to Off so it stays off outside captures.
                    owner.flashControl.notifyCameraAboutNewMode(FlashMode.Off);
                }

                owner.inCapture = false;

                // The JPEG is handed to the main looper so JpegCallback runs on the main thread.
                mainHandler.obtainMessage(PICTURE_TAKEN, CapturedPicture.this).sendToTarget();
            }
        }
    }

    public enum FlashMode
    {
        Off, Auto, On,
    }

    public interface OpenCallback
    {
        /**
         * Invoked when a camera was successfully opened.
         *
         * @param camera The newly opened instance.
         */
        void onOpened(CameraManager camera);

        /**
         * Invoked when opening a camera failed.
         */
        void onOpenFailed();
    }

    public interface JpegCallback
    {
        void onPictureTaken(byte[] jpegImage, int jpegQuality);
    }

    /**
     * Runs the camera operations on the camera thread.
     */
    public static class ActionHandler implements Handler.Callback
    {
        /**
         * Runs on CamThread. Returning false lets Handler fall through to its own handleMessage,
         * which does nothing for a plain Handler.
         */
        @Override
        public boolean handleMessage(Message msg)
        {
            int cmd = msg.what;

            if (cmd == OPEN) {
                OpenCallback callback = (OpenCallback) msg.obj;

                CameraManager cameraManager = null;

                try {
                    int cameraId = msg.arg1;
                    boolean savePref = msg.arg2 != 0;

                    Camera.CameraInfo info = new Camera.CameraInfo();
                    Camera.getCameraInfo(cameraId, info);

                    // A throw from getCameraInfo or the constructor skips the rest of this block,
                    // so cameraManager stays null and failure is reported.
                    CameraManager opened = new CameraManager(callback, cameraId,
                            info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT,
                            info.orientation);

                    // The preference is written only after a successful open.
                    if (savePref) {
                        preferences.edit().putInt("camera id", cameraId).apply();
                    }

                    cameraManager = opened;
                } catch (RuntimeException ignored) {
                }

                boolean result = cameraManager != null;

                // arg1 is the success flag; obj is the new manager on success and the original
                // callback on failure, since only one of them is available.
                mainHandler.obtainMessage(
                        CAMERA_OPENED,
                        result ? 1 : 0, 0,
                        result ? cameraManager : callback
                ).sendToTarget();
            } else if (cmd == CameraManager.START_PREVIEW) {
                CameraManager camera = (CameraManager) msg.obj;

                // Focusing starts only once preview is running.
                camera.camera.startPreview();
                startAutoFocus(camera);
            } else if (cmd == CameraManager.STOP_PREVIEW) {
                CameraManager camera = (CameraManager) msg.obj;

                // Focus is cancelled before preview stops so no focus request is left outstanding
                // against a stopped preview.
                cancelAutoFocus(camera);
                camera.camera.stopPreview();
            } else if (cmd == CameraManager.RELEASE) {
                CameraManager camera = (CameraManager) msg.obj;

                cancelAutoFocus(camera);
                camera.camera.stopPreview();
                camera.camera.release();

                synchronized (camera) {
                    // Wakes the thread blocked in releaseAndWait once release has completed.
                    camera.notify();
                }
            } else if (cmd == CameraManager.TAKE_PICTURE) {
                CapturedPicture capture = (CapturedPicture) msg.obj;

                // Only the JPEG callback is supplied; shutter and raw callbacks are null.
                capture.owner.camera.takePicture(null, null, capture.pictureListener);
            }

            return false;
        }
    }

    /**
     * Delivers the results of the camera thread on the main thread.
     */
    public static final class ResultHandler implements Handler.Callback
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            int cmd = msg.what;

            if (cmd == CAMERA_OPENED) {
                if (msg.arg1 != 0) {
                    // success
                    CameraManager manager = (CameraManager) msg.obj;
                    MainThread.assertOnMainThread();
                    // busy stays true after success and is cleared only by releaseAndWait.
                    manager.openCallback.onOpened(manager);
                    manager.openCallback = null;
                } else {
                    // failure
                    OpenCallback callback = (OpenCallback) msg.obj;
                    MainThread.assertOnMainThread();
                    callback.onOpenFailed();

                    EventBus.post(new FailedToObtainEvent());

                    // A failed open clears busy here, on the main thread, after the callback and
                    // the event.
                    busy = false;
                }
            } else if (cmd == PICTURE_TAKEN) {
                CapturedPicture picture = (CapturedPicture) msg.obj;
                MainThread.assertOnMainThread();
                picture.callback.onPictureTaken(picture.jpegData, picture.jpegQuality);
            }

            return false;
        }
    }

    public static class FailedToObtainEvent
    {
    }

    /**
     * Keeps the user's preferred flash mode.
     */
    public class FlashController
    {
        /**
         * Per-camera key, for example "flash mode 0" for camera id 0.
         */
        public final String prefKey;
        public final List<FlashMode> supportedModes;

        public FlashMode flashMode = FlashMode.Off;

        public FlashController()
        {
            List<String> sm = camera.getParameters().getSupportedFlashModes();
            List<FlashMode> modes = new ArrayList<>();

            // A camera that reports no flash modes is treated as supporting only Off.
            if (sm == null || sm.isEmpty()) {
                modes.add(FlashMode.Off);
            } else {
                if (sm.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                    modes.add(FlashMode.Off);
                }

                if (sm.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
                    modes.add(FlashMode.Auto);
                }

                if (sm.contains(Camera.Parameters.FLASH_MODE_ON)) {
                    modes.add(FlashMode.On);
                }
            }

            supportedModes = modes;

            prefKey = String.format("%s %d", "flash mode", cameraId);

            // Defaults to Off's ordinal when nothing is saved.
            int savedOrdinal = preferences.getInt(prefKey, FlashMode.Off.ordinal());

            // Since flashMode already starts at Off, a saved or default Off returns early in
            // setFlashMode and writes nothing.
            setFlashMode(FlashMode.values()[savedOrdinal]);
        }

        public final String flashModeToString(FlashMode flashMode)
        {
            switch (flashMode) {
                case Off:
                    return Camera.Parameters.FLASH_MODE_OFF;
                case Auto:
                    return Camera.Parameters.FLASH_MODE_AUTO;
                case On:
                    return Camera.Parameters.FLASH_MODE_ON;
                default:
                    return null;
            }
        }

        public void setFlashMode(FlashMode flashMode)
        {
            if (flashMode == this.flashMode) return;

            this.flashMode = flashMode;

            // Only the preference is updated; the camera gets the mode at capture time through
            // notifyCameraAboutNewMode.
            preferences.edit().putInt(prefKey, this.flashMode.ordinal()).apply();
        }

        private void notifyCameraAboutNewMode(FlashMode flashMode)
        {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(flashModeToString(flashMode));
            camera.setParameters(parameters);
        }
    }

    /**
     * Periodically request auto focus.
     */
    public class AutoFocusTask extends AsyncTask<Void, Void, Void> implements Runnable
    {
        @Override
        public void run()
        {
            // Runs when the delayed post fires and hands this task to TaskRunner3.execute;
            // doInBackground then calls startAutoFocus, which clears autoFocusTask.
            TaskRunner3.execute(this, new Void[0]);
        }

        @Override
        public Void doInBackground(Void... args)
        {
            startAutoFocus(CameraManager.this);

            return null;
        }
    }

    static {
        DiscoverSettingsKey key = DiscoverSettingsKey.CAMERA;
        // Camera preferences live in the shared-preferences file named by the CAMERA settings key.
        preferences = AppContext.context.getSharedPreferences(key.prefName, Context.MODE_PRIVATE);

        // The thread has to be started before its looper is read below; getLooper returns null for
        // a thread that was never started.
        cameraThread.start();

        workerHandler = new Handler(cameraThread.getLooper(), workerCallback);
    }
}
