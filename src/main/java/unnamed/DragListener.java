package unnamed;

import android.view.View;

/** A drop target in a GridDragLayout: told of drag enter/location/exit/drop/end. */
public interface DragListener {
    void onDrag(View view, DragEvent event);
}
