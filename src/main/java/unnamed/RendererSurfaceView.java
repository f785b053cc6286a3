/*
 * OpenGL ES 2 surface view that draws with its own SurfaceRenderer, keeps the EGL context on pause
 * and renders only when requested.
 */
package unnamed;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class RendererSurfaceView extends GLSurfaceView {
    public final SurfaceRenderer renderer = new SurfaceRenderer(this);

    public RendererSurfaceView(Context context) {
        super(context, null);
        setPreserveEGLContextOnPause(true);
        // GLSurfaceView needs this before setRenderer, and setRenderMode only after it.
        setEGLContextClientVersion(2);
        setRenderer(renderer);
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }
}
