package unnamed;

/**
 * Holds the editor's image view, the bottom layer of the edit canvas.
 */
public final class ImageHolder {
    public final EditImageOverlay view;

    public ImageHolder(EditImageOverlay view) {
        this.view = view;
    }
}
