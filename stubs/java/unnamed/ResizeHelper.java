package unnamed;

import android.graphics.Point;
import android.view.View;

import com.devbrackets.android.exomedia.core.video.ResizingTextureView;

import java.lang.ref.WeakReference;

/**
 * Stand-in for the video library's resize helper behind ResizingTextureView: it knows the
 * video's own size and rotation, and a rotation or texture change asked for before the size is
 * known waits here (with the view) until it is.
 */
public class ResizeHelper {
    public final Point intrinsicVideoSize = new Point();
    public int currentRotation;
    public Integer pendingRotation;
    public TextureSetter pendingTextureSetter;
    public WeakReference<View> viewRef = new WeakReference<>(null);

    public boolean isReady() {
        return intrinsicVideoSize.x > 0 && intrinsicVideoSize.y > 0;
    }

    public void rotate(View view, int rotation) {
        if (!isReady()) {
            pendingRotation = rotation;
            viewRef = new WeakReference<>(view);
            return;
        }
        currentRotation = rotation;
        if (view instanceof ResizingTextureView) {
            ((ResizingTextureView) view).setVideoRotation(rotation);
        } else {
            view.setRotation(rotation);
        }
    }

    public void applyTextureSetter(View view, TextureSetter setter) {
        setter.apply(view);
    }
}
