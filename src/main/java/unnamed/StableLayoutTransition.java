/*
 * LayoutTransition that always reports it is changing layout, whatever state the framework is in.
 */
package unnamed;

import android.animation.LayoutTransition;

public final class StableLayoutTransition extends LayoutTransition {
    @Override
    public boolean isChangingLayout() {
        return true;
    }
}
