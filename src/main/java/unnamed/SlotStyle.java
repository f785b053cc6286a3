package unnamed;

/** The layout (primary) and theme overlay (secondary) an ad of one view type is shown with. */
public final class SlotStyle {
    public final int primary;
    public final int secondary;

    public SlotStyle(int primary, int secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
