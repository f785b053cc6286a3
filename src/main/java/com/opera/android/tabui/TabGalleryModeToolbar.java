/*
 * Top toolbar of the tab gallery, with a normal and a private mode button. A click is ignored
 * while the renderer is busy. Otherwise it acts only when the current tab is in the other mode: it
 * sets the renderer's inPrivateMode and scrolls the gallery to a tab index taken from the model's
 * current index.
 */
package com.opera.android.tabui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.opera.android.OperaMainActivity;
import com.opera.android.browser.Browser;
import com.opera.android.custom_views.LayoutDirectionFrameLayout;
import com.opera.mini.pro.R;

import unnamed.TabGalleryRenderer;
import unnamed.TabModel;

public class TabGalleryModeToolbar extends LayoutDirectionFrameLayout implements View.OnClickListener,
		TabGalleryRenderer.ModeChangeListener, TabGalleryRenderer.ToolbarHost {

	public TabGalleryContainer.ToolbarHost host;
	public TabGalleryRenderer renderer;
	public View normalModeButton;
	public View privateModeButton;

	public TabGalleryModeToolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		normalModeButton = findViewById(R.id.tab_gallery_mode_normal);
		normalModeButton.setOnClickListener(this);
		privateModeButton = findViewById(R.id.tab_gallery_mode_private);
		privateModeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Browser.BrowsingMode target = Browser.BrowsingMode.Default;

		if (this.renderer.isBusy()) {
			return;
		}

		TabGalleryRenderer gallery = this.renderer;
		TabModel tm = gallery.tabModel;
		Browser.BrowsingMode currentBrowsingMode = gallery.getCurrentTab().getMode();
		// Compared against Default, so any mode other than Default counts as private here.
		boolean isDefaultCurrentMode = (currentBrowsingMode == target);

		if (v.getId() == R.id.tab_gallery_mode_normal && !isDefaultCurrentMode) {
			gallery.inPrivateMode = false;
			// With the model's current index at 0, a normal tab is first created through the host,
			// which must be an OperaMainActivity or the cast throws; the scroll then goes one
			// index below the current one.
			if (tm.getCurrentIndex() == 0) {
				((OperaMainActivity) host).createTab(target, tm.getFirstPage());
			}
			gallery.scrollToTab(tm.getCurrentIndex() - 1);
		} else if (v.getId() == R.id.tab_gallery_mode_private && isDefaultCurrentMode) {
			gallery.inPrivateMode = true;
			// Switching to private scrolls to the model's current index itself.
			gallery.scrollToTab(tm.getCurrentIndex());
		}
	}

}
