package unnamed;

/**
 * Redraws the tab gallery once a layout change has settled (the gallery container posts it with
 * a short delay after it laid itself out again).
 */
public class UpdateRunnable implements Runnable {
    public final TabGalleryRenderer renderer;

    public UpdateRunnable(TabGalleryRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        renderer.glView.requestRender();
    }
}
