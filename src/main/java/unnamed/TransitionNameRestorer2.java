/*
 * Runnable that renames each view in a list by looking up its current transition name in a map and
 * setting the mapped value as its new name.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.Map;

public class TransitionNameRestorer2 implements Runnable {
    public final ArrayList transitionViews;
    public final Map transitionNames;

    public TransitionNameRestorer2(SharedElementTransitionImpl sharedElementTransitionImpl, ArrayList transitionViews, Map transitionNames) {
        this.transitionViews = transitionViews;
        this.transitionNames = transitionNames;
    }

    @Override 
    public void run() {
        int size = this.transitionViews.size();
        for (int i = 0; i < size; i++) {
            View view = (View) this.transitionViews.get(i);
            // Each view is looked up by its own current name, so with a map from a to b a view
            // named a becomes b; a name missing from the map gives null and clears that view's
            // name.
            ViewCompat.setTransitionName(view, (String) this.transitionNames.get(ViewCompat.getTransitionName(view)));
        }
    }
}
