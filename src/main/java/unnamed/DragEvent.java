package unnamed;

/**
 * A drag step that GridDragLayout hands to its drop targets: the dragged data, what happened and
 * where. The action values follow the platform's drag events: 2 location, 3 drop, 4 ended,
 * 5 entered, 6 exited.
 */
public class DragEvent {
    public static final int ACTION_DRAG_LOCATION = 2;
    public static final int ACTION_DROP = 3;
    public static final int ACTION_DRAG_ENDED = 4;
    public static final int ACTION_DRAG_ENTERED = 5;
    public static final int ACTION_DRAG_EXITED = 6;

    public final Object dragData;
    /** Changed by the layout as it walks the targets, so one event object serves several calls. */
    public int action;
    public final float x;
    public final float y;

    public DragEvent(Object dragData, int action, float x, float y) {
        this.dragData = dragData;
        this.action = action;
        this.x = x;
        this.y = y;
    }
}
