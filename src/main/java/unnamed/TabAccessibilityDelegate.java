package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityNodeProvider;

/**
 * Accessibility of the tab gallery's GL view: its tabs are offered as virtual nodes by a
 * TabNodeProvider over the gallery's tab stack.
 */
public class TabAccessibilityDelegate extends View.AccessibilityDelegate {
    public final TabGalleryRenderer renderer;

    public TabAccessibilityDelegate(TabGalleryRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public AccessibilityNodeProvider getAccessibilityNodeProvider(View host) {
        return new TabNodeProvider(host, renderer.tabList);
    }
}
