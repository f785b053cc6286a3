package unnamed;

/**
 * Whether to show the "tap to return" hint on the back button when it appears, and whether this
 * is the first time it is shown.
 */
public final class ReturnHint {
    public final boolean show;
    public final boolean first;

    public ReturnHint(boolean show, boolean first) {
        this.show = show;
        this.first = first;
    }
}
