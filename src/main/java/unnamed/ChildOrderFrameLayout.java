/*
 * FrameLayout subclass that adds a super.bringChildToFront(null) call after adding a view, after
 * removing all views, and after bringing a non-null child to front. removeView(null) is ignored.
 * Each touch dispatch reads a feature flag and then passes the event to FrameLayout unchanged.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

@Deprecated
public class ChildOrderFrameLayout extends FrameLayout {
    @Override
    public void bringChildToFront(View view ) {
        super.bringChildToFront(view);
        // The extra null call happens only when the child given was non-null.
        if (view!=null) {
            super.bringChildToFront(null);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        FeatureFlag<Boolean> sNoTouchCalRegressionWorkaround = FeatureFlags.noTouchCalRegressionWorkaround;
        FlagRegistry.instance.reader.get(sNoTouchCalRegressionWorkaround).booleanValue();
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public void addView(View view , int index, ViewGroup.LayoutParams layoutParams) {
        super.addView(  view , index , layoutParams );
        super.bringChildToFront(null);
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        super.bringChildToFront(null);
    }

    @Override
    public void removeView(View view) {
        // A null view returns before FrameLayout.removeView is reached, so removing null does
        // nothing here.
        if(view==null)
            return;
        super.removeView(view);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    protected ChildOrderFrameLayout() {
        super(null);
    }
}
