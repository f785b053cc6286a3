package unnamed;

/**
 * The GL vendor and renderer strings of the device, read once the GL surface is up.
 */
public final class ListState {
    public final String vendor;
    public final String renderer;

    public ListState(String vendor, String renderer) {
        this.vendor = vendor;
        this.renderer = renderer;
    }
}
