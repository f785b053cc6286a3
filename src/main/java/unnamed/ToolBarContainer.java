package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Holds a tool bar of the main UI; a subclass decides how it measures. */
public class ToolBarContainer extends FrameLayout {
    public ToolBarContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
