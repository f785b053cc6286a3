package unnamed;

import com.opera.android.browser.obml.OBMLView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** Which browser views of the fragment are showing, as their controllers report it. */
public final class BrowserViewVisibility {
    public final Set<OBMLView> visibleViews = Collections.newSetFromMap(new WeakHashMap<>());

    public void onViewVisibilityChanged(OBMLView view, boolean visible) {
        if (visible) {
            visibleViews.add(view);
        } else {
            visibleViews.remove(view);
        }
    }
}
