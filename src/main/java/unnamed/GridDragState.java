package unnamed;

/** States of a drag in a GridDragLayout. */
public final class GridDragState {
    public enum Mode {
        NORMAL
    }
}
