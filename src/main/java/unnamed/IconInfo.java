package unnamed;

/**
 * The drawables that make up a file type icon: a background, the icon on it, and an overlay
 * (0 for none).
 */
public final class IconInfo {
    public final int backgroundRes;
    public final int iconRes;
    public final int overlayRes;

    public IconInfo(int backgroundRes, int iconRes, int overlayRes) {
        this.backgroundRes = backgroundRes;
        this.iconRes = iconRes;
        this.overlayRes = overlayRes;
    }
}
