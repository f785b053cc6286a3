package unnamed;

import android.graphics.Point;

import com.opera.android.custom_views.PhotoView;
import com.opera.android.utilities.CameraManager;

public class PhotoViewCameraListener implements CameraManager.OpenCallback {
    public final PhotoView photoView;

    public PhotoViewCameraListener(PhotoView photoView) {
        this.photoView = photoView;
    }

    @Override
    public void onOpenFailed() {
        photoView.close();
    }

    @Override
    public void onOpened(CameraManager camera) {
        // The camera is stored before the closed check, so releaseCamera can release it if the
        // view closed while the camera was opening.
        photoView.cameraManager = camera;
        if (photoView.isClosed()) {
            photoView.releaseCamera();
            return;
        }
        if (!photoView.startPreview()) {
            photoView.close();
            return;
        }
        PhotoView.refreshFlashButton(photoView);
        Point point = new Point(photoView.getWidth(), photoView.getHeight());
        photoView.cameraManager.adjustPointToPreview(point, 0.1F);
        // The point is compared after adjustPointToPreview was called with it. A layout pass is
        // requested only when the preview view's size differs from it.
        if (photoView.surfaceView.getWidth() != point.x || photoView.surfaceView.getHeight() != point.y) {
            photoView.requestLayout();
        }
    }
}
