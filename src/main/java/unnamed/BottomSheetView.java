/*
 * A sheet view that, on attach under a FrameLayout parent, pins itself to the parent's bottom edge
 * and stretches to the parent's full width; under any other parent its layout is left as it was.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A sheet that sits at the bottom of the screen, as wide as the screen.
 */
public class BottomSheetView extends SheetView {

    public BottomSheetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomSheetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewGroup.LayoutParams params = getLayoutParams();
        // Gravity exists only on FrameLayout params, and setLayoutParams is needed so the edited
        // params trigger a new layout.
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(params);
        }
    }
}
