/*
 * Creates the tab gallery on first use, then opens and closes it. show inflates the gallery from
 * its ViewStub once and wires the GL view, renderer, mode toolbar, bottom toolbar buttons and
 * visibility handler. On every call show registers the container for state checks, makes it
 * visible and loads the tab model's pages into the renderer with the current tab in view. hide
 * resets the renderer, hides the bottom toolbar, leaves find mode, clears the TAB_GALLERY flag and
 * posts a hidden visibility event. isOpen treats any renderer state other than 0 as open.
 */
package com.opera.android.tabui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.ViewStub;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.opera.android.OperaMainActivity;
import com.opera.android.bar.TopToolbarContainer;
import com.opera.android.browser.Browser;
import com.opera.mini.pro.R;

import unnamed.EventBus;
import unnamed.SheetController;
import unnamed.StateCheckRegistry;
import unnamed.Tab;
import unnamed.TabGalleryGLView;
import unnamed.TabGalleryRenderer;
import unnamed.TabModel;
import unnamed.TabGalleryState;

public class TabGalleryController implements TabGalleryRenderer.GalleryHost, View.OnClickListener {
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
        // False before the first show, since container is created only there.
        return container != null && container.presenter.state != 0;
    }

    /** Opens the gallery over the main UI with a cell for each open tab, the current one in front. */
    public void show(OperaMainActivity activity) {
        if (container == null) {
            // A ViewStub can be inflated only once, so the container is kept and later calls skip
            // this block.
            container = (TabGalleryContainer) ((ViewStub) activity.findViewById(R.id.tab_gallery_stub)).inflate();
            TabGalleryGLView glView = (TabGalleryGLView) container.getChildAt(0);
            // As the page's GL view does: its own renderer hands the frames to the gallery, drawn on request.
            glView.setEGLConfigChooser(false);
            glView.setRenderer(glView.frameRenderer);
            glView.setRenderMode(0);
            renderer = new TabGalleryRenderer(activity, glView);
            renderer.controller = this;
            container.presenter = renderer;
            // The activity serves as toolbar host here and in the mode toolbar, which casts its
            // host back to OperaMainActivity.
            listener = activity;
            modeToolbar = (TabGalleryModeToolbar) container.findViewById(R.id.tab_gallery_toolbar_top);
            modeToolbar.renderer = renderer;
            modeToolbar.host = activity;
            renderer.toolbar = modeToolbar;
            toolbarView = container.findViewById(R.id.tab_gallery_toolbar);
            container.anchorView = toolbarView.findViewById(R.id.tab_menu_menu_button);
            container.anchorView.setOnClickListener(this);
            toolbarView.findViewById(R.id.tab_menu_add_tab).setOnClickListener(this);
            toolbarView.findViewById(R.id.tab_menu_tab_count_button).setOnClickListener(this);
            // Registered once, bound to this container, so the hidden event posted by hide reaches
            // hideContainer.
            EventBus.register(container.new VisibilityEventHandler());
        }
        StateCheckRegistry.from(activity).addListener(container);
        container.setEnabled(true);
        container.setVisibility(View.VISIBLE);
        modeToolbar.setVisibility(View.VISIBLE);
        toolbarView.setVisibility(View.VISIBLE);
        renderer.updateLayout();
        TabModel model = renderer.tabModel;
        Tab current = model.getFirstPage();
        // Private mode follows the model's first page; a null page means normal mode.
        renderer.inPrivateMode = current != null && current.getMode() == Browser.BrowsingMode.Private;
        // State 1 marks the gallery open for isOpen and for the container's onLayout.
        renderer.state = 1;
        // Tabs are rebuilt from the model on every show; currentIndex must be set before
        // scrollPosition, which is computed from it.
        renderer.tabList.restoreTabs(model.getPageCount(), model.tabs.tabs.iterator());
        renderer.tabList.currentIndex = model.indexOf(current);
        renderer.scrollPosition = renderer.getTabOffset(renderer.tabList.currentIndex);
        renderer.tabList.updateScroll(true);
        renderer.updateToolbar(true);
        EventBus.post(new TabGalleryContainer.ShownEvent());
    }

    /** Closes the gallery; the current tab shows again, with the bars as they were before the gallery opened. */
    public void hide() {
        // Does nothing when the gallery was never shown or is already closed.
        if (!isOpen()) {
            return;
        }
        TabGalleryRenderer.resetGallery(renderer);
        toolbarView.setVisibility(View.INVISIBLE);
        topToolbar.setFindMode(false, 0);
        host.setFlag(TabGalleryState.TabGalleryFlag.TAB_GALLERY, false);
        // This hidden event reaches the VisibilityEventHandler registered in show, which disables
        // and hides the container.
        EventBus.post(new GLUIVisibilityChangeEvent(false));
    }

    /** The gallery's bottom toolbar: a new tab in the shown mode, back to the current tab, the tabs menu. */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Opens a new tab in the mode the gallery is showing, then closes the gallery.
        if (id == R.id.tab_menu_add_tab) {
            ((OperaMainActivity) renderer.activity).createTab(renderer.inPrivateMode
                    ? Browser.BrowsingMode.Private : Browser.BrowsingMode.Default, renderer.tabModel.getFirstPage());
            hide();
        } else if (id == R.id.tab_menu_tab_count_button) {
            // The tab count button only closes the gallery.
            hide();
        } else if (id == R.id.tab_menu_menu_button) {
            container.showDropDownMenu();
        }
    }

    /**
     * from and to are fractions of the view height: from 0 to 1 slides the view down by its own
     * height. Any running animation and old listener are cleared first. Only a target of exactly 1
     * adds an end listener, which hides toolbarView and resets its translation to 0.
     */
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
        // selectTab also switches the gallery to the tab's private/normal mode.
        presenter.selectTab(currentTab, 300, 350, true);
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
