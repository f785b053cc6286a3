package unnamed;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.opera.android.tabui.MiniTextureManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * A GL surface whose drawing is handed to a listener that can be swapped while the view lives
 * (the page renderer, the tab gallery). Its own renderer, {@link #frameRenderer}, passes the GL
 * calls on under {@link #renderLock} and tells waiting callers when a frame has been drawn.
 */
public class TabGalleryGLView extends GLSurfaceView {

    /** What draws into the surface. */
    public interface GLRendererListener {
        void onSurfaceCreated(GL10 gl, int width, int height, EGLConfig config);

        void onSurfaceChanged(GL10 gl, int width, int height);

        /** After every size change; changed is false when the size stayed the same. */
        void onSurfaceReady(GL10 gl, int width, int height, boolean changed);

        void onDrawFrame(GL10 gl);
    }

    /** Told once, on the GL thread, after the next frame is drawn. */
    public interface FrameCallback {
        void onFrameRendered();
    }

    public final Object renderLock = new Object();
    public final MiniTextureManager textureManager = new MiniTextureManager();
    public final FrameRenderer frameRenderer = new FrameRenderer();
    public GLRendererListener contentRenderer;
    /** The GL thread while a surface exists, else null. */
    public volatile Thread glThread;
    public int surfaceWidth;
    public int surfaceHeight;

    public TabGalleryGLView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRendererListener(GLRendererListener listener) {
        synchronized (renderLock) {
            contentRenderer = listener;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        glThread = null;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        glThread = null;
    }

    public class FrameRenderer implements GLSurfaceView.Renderer {
        public final List<FrameCallback> frameCallbacks = Collections.synchronizedList(new ArrayList<>());

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            glThread = Thread.currentThread();
            synchronized (renderLock) {
                if (contentRenderer != null) {
                    contentRenderer.onSurfaceCreated(gl, surfaceWidth, surfaceHeight, config);
                }
            }
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            boolean changed = width != surfaceWidth || height != surfaceHeight;
            surfaceWidth = width;
            surfaceHeight = height;
            synchronized (renderLock) {
                if (contentRenderer != null) {
                    contentRenderer.onSurfaceChanged(gl, width, height);
                    contentRenderer.onSurfaceReady(gl, width, height, changed);
                }
            }
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            synchronized (renderLock) {
                if (contentRenderer != null) {
                    contentRenderer.onDrawFrame(gl);
                }
            }
            List<FrameCallback> done;
            synchronized (frameCallbacks) {
                if (frameCallbacks.isEmpty()) {
                    return;
                }
                done = new ArrayList<>(frameCallbacks);
                frameCallbacks.clear();
            }
            for (FrameCallback callback : done) {
                callback.onFrameRendered();
            }
        }
    }
}
