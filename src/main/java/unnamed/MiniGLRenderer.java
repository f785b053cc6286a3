/*
 * Connects GL renderer callbacks to the native OBML view. Each frame paints through the current
 * OBMLView and queues message 3 for it on the OBMLView handler. Surface changes forward the new
 * size to the native side. Surface creation hands two thumb images to native code and records the
 * GL vendor and renderer strings in the shared pair holder on the view's thread. The synchronized
 * callbacks cannot run at the same time on one instance.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.opera.android.browser.obml.MiniGLView;
import com.opera.android.browser.obml.OBMLView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

public class MiniGLRenderer implements TabGalleryGLView.GLRendererListener {

    public final MiniGLView glView;
    public GLDebugProfiler renderer;
    public OBMLView view;

    public MiniGLRenderer(MiniGLView glView) {
        this.glView = glView;
    }

    @Override
    public synchronized void onDrawFrame(GL10 gl) {
        // Until a view is assigned, frames draw nothing and queue no message.
        if (this.view == null) {
            return;
        }
        this.view.nativeGLPaint();
        // The profiler is created on the first frame that runs while profiling is enabled, and it
        // is reused after that.
        if (GLDebugProfiler.enabled) {
            if (this.renderer == null) {
                this.renderer = new GLDebugProfiler("MiniRenderer", this.glView);
            }
            this.renderer.recordFrame();
        }
        Handler handler = OBMLView.handler;
        // Each painted frame queues message 3 with this view, delivered after a 1 ms delay.
        handler.sendMessageDelayed(handler.obtainMessage(3, this.view), 1L);
    }

    @Override
    public synchronized void onSurfaceCreated(GL10 gl, int width, int height, EGLConfig config) {
        MiniGLView view = this.glView;
        OBMLView.nativeGLSurfaceCreated(width, height);
        TouchSwipeHandler handler = view.touchHandler;
        if (handler != null) {
            Drawable[] drawables = handler.thumbs.drawables;
            // The first drawable's intrinsic size is used for both thumbs. Any failure, such as
            // fewer than two drawables, is swallowed so that surface setup still finishes.
            try {
                width = drawables[0].getIntrinsicWidth();
                height = drawables[0].getIntrinsicHeight();
                OBMLView.setThumbScroller(OBMLView.drawToPixels(drawables[0], width, height), OBMLView.drawToPixels(drawables[1], width, height), width, height);
            } catch (Throwable th) {
            }
        }
        ((EGL10) EGLContext.getEGL()).eglGetCurrentContext();
        // 7936 = GL_VENDOR, 7937 = GL_RENDERER
        ListState state = new ListState(gl.glGetString(7936), gl.glGetString(7937));
        // Posting moves the holder update onto the view's thread. A waiting primary callback gets
        // onReady once, and is then cleared so it is not notified again.
        view.post(new Runnable() {
            @Override
            public void run() {
                PairHolder holder = AppContext.getPairHolder();
                holder.secondary = state;
                NavigationState navigationState = holder.primary;
                if (navigationState != null) {
                    ((ReportState.Callback) navigationState).onReady();
                    holder.primary = null;
                }
            }
        });
    }

    @Override
    public void onSurfaceReady(GL10 gl, int width, int height, boolean changed) {
        synchronized (this) {
            OBMLView.glSurfaceChanged(width, height);
        }
    }

    @Override
    public synchronized void onSurfaceChanged(GL10 gl, int width, int height) {
        OBMLView.glSurfaceChanged(width, height);
    }
}
