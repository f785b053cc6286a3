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
		TabGalleryRenderer.ModeChangeListener {

	public TabGalleryContainer.ToolbarHost host;
	public TabGalleryRenderer gallery;
	public View normalButton;
	public View privateButton;

	public TabGalleryModeToolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		normalButton = findViewById(R.id.tab_gallery_mode_normal);
		normalButton.setOnClickListener(this);
		privateButton = findViewById(R.id.tab_gallery_mode_private);
		privateButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Browser.BrowsingMode target = Browser.BrowsingMode.Default;

		if (this.gallery.isBusy()) {
			return;
		}

		TabGalleryRenderer gallery = this.gallery;
		TabModel tm = gallery.tabModel;
		Browser.BrowsingMode currentBrowsingMode = gallery.getCurrentTab().getMode();
		boolean isDefaultCurrentMode = (currentBrowsingMode == target);

		if (v.getId() == R.id.tab_gallery_mode_normal && !isDefaultCurrentMode) {
			gallery.inPrivateMode = false;
			if (tm.getCurrentIndex() == 0) {
				((OperaMainActivity) host).createTab(target, tm.getFirstPage());
			}
			gallery.scrollToTab(tm.getCurrentIndex() - 1);
		} else if (v.getId() == R.id.tab_gallery_mode_private && isDefaultCurrentMode) {
			gallery.inPrivateMode = true;
			gallery.scrollToTab(tm.getCurrentIndex());
		}
	}

}
