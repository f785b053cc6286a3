/*
 * Slide-in popup that can start PopupController.promptSetDefaultBrowser, and reports each outcome
 * on the EventBus as an AutomaticSetDefault UserInteractionEvent. OK posts ACCEPTED and starts the
 * prompt, No posts DECLINED, and a dismiss request posts DISMISSED. Every path hides the popup
 * before posting. The texts are filled in with the app name once the view has been inflated.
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

public class DefaultBrowserPopup extends SlideInPopupView {
	public DefaultBrowserPopup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static SlideInPopup.PopupConfig createLayout() {
		return new SlideInPopup.PopupConfig(R.layout.default_browser_popup);
	}

	@Override
	public void onDismissRequested() {
		hide();
		EventBus.post(new UserInteractionEvent(PopupController.PromptType.AutomaticSetDefault,
				UserInteractionEvent.Choice.DISMISSED));
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();

		// The layout holds two button containers, each with its own OK and No buttons; both get
		// the same two listeners, so either set behaves alike.
		View firstLayout = findViewById(R.id.button_container_1);
		View secondLayout = findViewById(R.id.button_container_2);
		SingleClickListener okClickListener = new SingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				hide();
				EventBus.post(new UserInteractionEvent(PopupController.PromptType.AutomaticSetDefault,
						UserInteractionEvent.Choice.ACCEPTED));
				PopupController.promptSetDefaultBrowser(getContext());
			}
		};

		firstLayout.findViewById(R.id.dbp_ok_button).setOnClickListener(okClickListener);
		secondLayout.findViewById(R.id.dbp_ok_button).setOnClickListener(okClickListener);

		SingleClickListener noClickListener = new SingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				hide();
				EventBus.post(new UserInteractionEvent(PopupController.PromptType.AutomaticSetDefault,
						UserInteractionEvent.Choice.DECLINED));
			}
		};

		firstLayout.findViewById(R.id.dbp_no_button).setOnClickListener(noClickListener);
		secondLayout.findViewById(R.id.dbp_no_button).setOnClickListener(noClickListener);

		// The same app name fills the format argument of both the main and the secondary string.
		final String appName = getResources().getString(R.string.app_name_title);
		TextView mainText = (TextView) findViewById(R.id.dbp_main_text);
		mainText.setText(getResources().getString(R.string.default_browser_main_text, appName));

		TextView secondaryText = (TextView) findViewById(R.id.dbp_second_text);
		secondaryText.setText(
				getResources().getString(R.string.default_browser_secondary_text, appName));
	}
}
