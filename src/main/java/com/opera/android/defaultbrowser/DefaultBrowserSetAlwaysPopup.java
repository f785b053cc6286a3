/*
 * Slide-in popup for the SettingsSetDefault prompt. Its single next button hides it, posts
 * ACCEPTED and calls PopupController.promptSetDefaultBrowser, while a dismiss request posts
 * DISMISSED, so this popup never reports DECLINED. It reuses the secondary text string, formatted
 * with the app name.
 */
package com.opera.android.defaultbrowser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.opera.mini.pro.R;

import unnamed.EventBus;
import unnamed.PopupController;
import unnamed.SingleClickListener;
import unnamed.SlideInPopup;
import unnamed.SlideInPopupView;

public class DefaultBrowserSetAlwaysPopup extends SlideInPopupView {
	public DefaultBrowserSetAlwaysPopup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static SlideInPopup.PopupConfig createLayout() {
		return new SlideInPopup.PopupConfig(R.layout.default_browser_set_always_popup);
	}

	@Override
	public void onDismissRequested() {
		hide();
		EventBus.post(new UserInteractionEvent(PopupController.PromptType.SettingsSetDefault,
				UserInteractionEvent.Choice.DISMISSED));
	}

	/**
	 * Same dimmer integer resource as ClearDefaultBrowserPopup, read from resources on each call.
	 */
	@Override
	public int getDimmerValue() {
		return getResources().getInteger(R.integer.slide_in_popup_dimmer_value_settings);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();

		View ok = findViewById(R.id.dbp_next_button);
		ok.setOnClickListener(new SingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				hide();
				EventBus.post(new UserInteractionEvent(PopupController.PromptType.SettingsSetDefault,
						UserInteractionEvent.Choice.ACCEPTED));
				PopupController.promptSetDefaultBrowser(getContext());
			}
		});

		final String appName = getResources().getString(R.string.app_name_title);
		TextView secondaryText = (TextView) findViewById(R.id.dbp_message_text);
		secondaryText.setText(
				getResources().getString(R.string.default_browser_secondary_text, appName));
	}
}
