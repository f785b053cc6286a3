package unnamed;

/**
 * x is the scroll target and y is the duration in milliseconds, also used as the close delay.
 */
public class RenderTask implements Runnable {
    public final TabGalleryRenderer renderer;
    public final int x;
    public final int y;

    public RenderTask(TabGalleryRenderer layoutRenderer, int x, int y) {
        renderer = layoutRenderer;
        this.x = x;
        this.y = y;
    }

    @Override
    public void run() {
        TabGalleryRenderer.TabGLRenderer rendererWrapper = renderer.renderer;
        // Runs only in state 2, and only when no close is pending and no transition is running;
        // needsClose then blocks repeats until the delayed close runs.
        if (!rendererWrapper.needsClose && !rendererWrapper.isTransitioning()) {
            TabGalleryRenderer tabLayoutRenderer = rendererWrapper.outer;
            if (tabLayoutRenderer.state == 2) {
                tabLayoutRenderer.animationDone = false;
                rendererWrapper.scrollAnimator.setDuration(y);
                rendererWrapper.scrollAnimator.animateTo(x);
                rendererWrapper.needsClose = true;
                rendererWrapper.outer.glView.postDelayed(new TabGalleryZoomRunnable(rendererWrapper, x), y);
                rendererWrapper.outer.glView.requestRender();
            }
        }
    }
}
