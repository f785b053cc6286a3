/*
 * Moves SurfaceTexture frame handling onto the given Handler's thread: onFrameAvailable only posts
 * this Runnable, and run calls the frame callback, then latches the newest image with
 * updateTexImage. surfaceTexture starts null, and run skips the update while it is.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Build;
import android.os.Handler;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public final class TextureFrameUpdater implements SurfaceTexture.OnFrameAvailableListener, Runnable {
    public interface FrameCallback {
        void onFrame();
    }

    public interface ReleaseCallback {
        void onRelease();
    }

    public static final class RendererException extends RuntimeException
    {
        public RendererException(String message, ErrorInfo errorInfo)
        {
            super(message);
        }
    }

    // EGL config: ES2, RGBA 8888, no depth, no caveat, window surface.
    public static final int[] eglConfigAttribs = new int[]{12352, 4, 12324, 8, 12323, 8, 12322, 8, 12321, 8, 12325, 0, 12327, 12344, 12339, 4, 12344};
    public final FrameCallback listener;
    public final Handler handler;
    public SurfaceTexture surfaceTexture;
    public final int[] textureName = new int[1];
    public EGLDisplay eglDisplay;
    public EGLContext eglContext;
    public EGLSurface eglSurface;

    public TextureFrameUpdater(Handler handler)
    {
        this.handler = handler;
        this.listener = null;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture)
    {
        // updateTexImage must run on the thread that owns the texture's GL context, while this
        // callback can arrive on another thread, so it only posts.
        handler.post(this);
    }

    @Override
    public void run()
    {
        if (listener != null)
        {
            listener.onFrame();
        }
        if (surfaceTexture != null)
        {
            try
            {
                // A RuntimeException from updateTexImage is swallowed, so a frame that arrives
                // when the texture can't be updated doesn't propagate out of the handler's loop.
                surfaceTexture.updateTexImage();
            }
            catch (RuntimeException ignored) { }
        }
    }

}
