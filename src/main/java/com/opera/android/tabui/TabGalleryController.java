package com.opera.android.tabui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.opera.android.bar.TopToolbarContainer;
import com.opera.android.browser.Browser;

import unnamed.SheetController;
import unnamed.Tab;
import unnamed.TabGalleryRenderer;
import unnamed.TabGalleryState;

public class TabGalleryController implements TabGalleryRenderer.GalleryHost {
    public final TopToolbarContainer topToolbar;
    public final TabGalleryState host;
    public SheetController tabModel;
    public final Interpolator interpolator = new DecelerateInterpolator();
    public TabGalleryContainer.ToolbarHost listener;
    public TabGalleryContainer container;
    public TabGalleryRenderer renderer;
    public View toolbarView;
    public TabGalleryModeToolbar modeToolbar;
    public boolean animating;
    public boolean hidden;
    public SheetController.SheetHandle sheetHandle;

    public TabGalleryController(TabGalleryState host, TopToolbarContainer topToolbar,
                                SheetController tabModel) {
        this.host = host;
        this.topToolbar = topToolbar;
        this.tabModel = tabModel;
    }

    public boolean isOpen() {
        return container != null && container.presenter.state != 0;
    }

    public final void animateTranslation(final View view, float from, float to, int duration) {
        ViewPropertyAnimator a = view.animate();
        a.cancel();
        a.setListener(null);
        a.setInterpolator(interpolator);
        a.setDuration(duration);
        view.setTranslationY(from * view.getHeight());
        a.translationY(to * view.getHeight());
        if (to == 1f) {
            a.setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    toolbarView.setVisibility(View.INVISIBLE);
                    toolbarView.setTranslationY(0);
                }
            });
        }
    }

    public void showTab(Tab currentTab) {
        TabGalleryRenderer presenter = this.renderer;
        presenter.animating = false;
        presenter.tabList.updateScroll(true);
        boolean showPrivate = presenter.inPrivateMode;
        boolean privateTabSelected;
        Tab tab = currentTab;
        privateTabSelected = tab.getMode() == Browser.BrowsingMode.Private;
        if (showPrivate == privateTabSelected) {
            // No need to switch modes
            presenter.selectTab(tab, 300, 350, true);
        }
    }

    public static class OnZoomUpEvent {
        public final int value;

        public OnZoomUpEvent(int value) {
            this.value = value;
        }
    }

    public static class OnZoomDownEvent {
        public final int value;

        public OnZoomDownEvent(int value) {
            this.value = value;
        }
    }
}
