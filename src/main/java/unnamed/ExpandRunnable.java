/*
 * Runs the zoom-down step of the tab gallery: it sets the top toolbar and the bar animator to a
 * 350 ms animation, turns on the TAB_GALLERY flag, shows the mode toolbar and toolbar views, and
 * posts OnZoomDownEvent with the same duration.
 */
package unnamed;

import android.view.View;
import android.view.animation.Interpolator;

import com.opera.android.bar.TopToolbarContainer;
import com.opera.android.tabui.TabGalleryController;

/**
 * Runnable to implement the gallery zoom down when animated.
 */
public class ExpandRunnable implements Runnable {

    public final TabGalleryRenderer.TabGLRenderer gallery;

    public ExpandRunnable(TabGalleryRenderer.TabGLRenderer gallery) {
        this.gallery = gallery;
    }

    @Override
    public void run() {
        // The gallery's controller must be a TabGalleryController or this cast throws.
        TabGalleryController controller =
                (TabGalleryController) gallery.outer.controller;

        controller.hidden = !controller.host.shouldShowNavigation();
        TopToolbarContainer topToolbar = controller.topToolbar;
        topToolbar.mInterpolator = controller.interpolator;
        topToolbar.mAnimationDuration = 350;
        topToolbar.setFindMode(true, 350);

        TabGalleryState host = controller.host;
        Interpolator interpolator = controller.interpolator;
        TabGalleryState.BarAnimator barAnimator = host.barAnimator;
        barAnimator.durationOverride = 350;
        barAnimator.interpolator = interpolator;
        host.setFlag(TabGalleryState.TabGalleryFlag.TAB_GALLERY, true);

        // hidden is true when the host doesn't show navigation; then the toolbar view is animated
        // from translation 1 to 0 over 350 ms.
        if (controller.hidden) {
            controller.animateTranslation(
                    controller.toolbarView, 1f, 0f, 350);
        }

        controller.modeToolbar.setVisibility(View.VISIBLE);
        controller.toolbarView.setVisibility(View.VISIBLE);

        // A pending animation flag is cleared and the refresh is posted 350 ms later, so it runs
        // once the zoom animations have had their full duration.
        if (controller.animating) {
            controller.animating = false;
            controller.container.postDelayed(new TabGalleryRefreshRunnable(controller),
                    350);
        }
        EventBus.dispatchEvent(new TabGalleryController.OnZoomDownEvent(350));
    }
}
