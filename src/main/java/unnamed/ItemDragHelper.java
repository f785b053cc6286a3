package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * State of an item being dragged in a list: the child that must be drawn above the others, and
 * its index among the list's children once known (-1 until then).
 */
public class ItemDragHelper {
    public RecyclerView recyclerView;
    public View overdrawChild;
    public int overdrawChildPosition = -1;
}
