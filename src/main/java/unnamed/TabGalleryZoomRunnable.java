/*
 * Runs the zoom up out of the tab gallery with one duration. It takes the top toolbar out of find
 * mode, slides the toolbar in if it was hidden, clears the gallery flag and sends an
 * OnZoomUpEvent. After a 30 ms delay it times an empty animator whose listener finishes the hide.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

import com.opera.android.bar.TopToolbarContainer;
import com.opera.android.tabui.TabGalleryController;

public class TabGalleryZoomRunnable implements Runnable {
    public final TabGalleryRenderer.TabGLRenderer owner;
    public final int duration;

    public TabGalleryZoomRunnable(TabGalleryRenderer.TabGLRenderer paramTabGLRenderer, int paramInt) {
        this.owner = paramTabGLRenderer;
        this.duration = paramInt;
    }

    @Override
    public void run() {
        TabGalleryRenderer.GalleryHost galleryHost = this.owner.outer.controller;

        TabGalleryController tabGalleryController = (TabGalleryController) galleryHost;
        TopToolbarContainer toolbar = tabGalleryController.topToolbar;
        // The controller's interpolator and this duration are set on the toolbar and on the bar
        // animator only around the calls that start their animations. They are reset to null and 0
        // below so they do not carry over to later calls.
        toolbar.mInterpolator = tabGalleryController.interpolator;
        toolbar.mAnimationDuration = duration;
        toolbar.setFindMode(false, duration);
        if (tabGalleryController.hidden)
            tabGalleryController.animateTranslation(tabGalleryController.toolbarView, 0.0F, 1.0F, duration);

        TabGalleryState state = tabGalleryController.host;
        Interpolator interpolator = tabGalleryController.interpolator;
        TabGalleryState.BarAnimator barAnimator = state.barAnimator;
        barAnimator.durationOverride = duration;
        barAnimator.interpolator = interpolator;
        state.setFlag(TabGalleryState.TabGalleryFlag.TAB_GALLERY, false);

        barAnimator = tabGalleryController.host.barAnimator;
        barAnimator.interpolator = null;
        barAnimator.durationOverride = 0;
        toolbar = tabGalleryController.topToolbar;
        toolbar.mInterpolator = null;
        toolbar.mAnimationDuration = 0;
        EventBus.dispatchEvent(new TabGalleryController.OnZoomUpEvent(duration));
        // Animates from 0 to 1 only to wait out the duration; the value itself is not used.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 1).setDuration(this.duration);
        valueAnimator.setStartDelay(30L);
        valueAnimator.addListener(this.owner.outer.new HideAnimationListener());
        valueAnimator.start();
    }
}
