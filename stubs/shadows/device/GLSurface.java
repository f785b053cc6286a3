package device;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowGLSurfaceView;

/**
 * Stand-in for the device's GL surface of a GLSurfaceView (a shadow, registered for every run):
 * Robolectric gives the view no surface, so its GL thread never draws. Here the surface is the
 * view's laid-out size, and the view's GL thread (a thread of its own) runs the queued events and
 * then, when asked, draws a frame with a GL that draws nothing, once a display refresh (16 ms of
 * the main looper's clock), while the main thread waits for it.
 */
@Implements(GLSurfaceView.class)
public class GLSurface extends ShadowGLSurfaceView {
    private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] {GL10.class}, (proxy, method, args) -> method.getReturnType() == String.class ? "" : null);

    @RealObject
    private GLSurfaceView view;
    private final ExecutorService glThread = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "GLThread");
        thread.setDaemon(true);
        return thread;
    });
    private final List<Runnable> events = new ArrayList<>();
    private GLSurfaceView.Renderer renderer;
    private boolean renderRequested;
    private boolean refreshPosted;
    private int width;
    private int height;

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
    }

    @Implementation
    protected void setRenderMode(int mode) {
    }

    @Implementation
    protected synchronized void requestRender() {
        renderRequested = true;
        postRefresh();
    }

    @Implementation
    protected synchronized void queueEvent(Runnable event) {
        events.add(event);
        postRefresh();
    }

    private void postRefresh() {
        if (!refreshPosted) {
            refreshPosted = true;
            new Handler(Looper.getMainLooper()).postDelayed(this::refresh, 16);
        }
    }

    private void refresh() {
        try {
            glThread.submit(this::drawFrame).get();
        } catch (InterruptedException | ExecutionException e) {
            throw new RuntimeException(e.getCause());
        }
    }

    private void drawFrame() {
        List<Runnable> queued;
        boolean draw;
        synchronized (this) {
            refreshPosted = false;
            queued = new ArrayList<>(events);
            events.clear();
            draw = renderRequested && renderer != null && view.getWidth() > 0 && view.getHeight() > 0;
            renderRequested &= !draw;
        }
        for (Runnable event : queued) {
            event.run();
        }
        if (!draw) {
            return;
        }
        if (width == 0) {
            renderer.onSurfaceCreated(GL, null);
        }
        if (width != view.getWidth() || height != view.getHeight()) {
            width = view.getWidth();
            height = view.getHeight();
            renderer.onSurfaceChanged(GL, width, height);
        }
        renderer.onDrawFrame(GL);
    }
}
