/*
 * Slide-in popup that shows the label and icon of the browser PopupController resolves as the
 * current default, and reports the user's choice on the EventBus as a ClearDefault
 * UserInteractionEvent. The OK button hides the popup, posts ACCEPTED and passes that browser's
 * package name to PopupController.openAppDetails. A dismiss request hides it and posts DISMISSED.
 */
package com.opera.android.defaultbrowser;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.opera.mini.pro.R;

import unnamed.EventBus;
import unnamed.PopupController;
import unnamed.SingleClickListener;
import unnamed.SlideInPopup;
import unnamed.SlideInPopupView;

public class ClearDefaultBrowserPopup extends SlideInPopupView {
	public ClearDefaultBrowserPopup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static SlideInPopup.PopupConfig createLayout() {
		return new SlideInPopup.PopupConfig(R.layout.clear_browser_popup);
	}

	@Override
	public void onDismissRequested() {
		hide();
		EventBus.post(new UserInteractionEvent(PopupController.PromptType.ClearDefault,
				UserInteractionEvent.Choice.DISMISSED));
	}

	@Override
	public int getDimmerValue() {
		return getResources().getInteger(R.integer.slide_in_popup_dimmer_value_settings);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();

		TextView ok = (TextView) findViewById(R.id.clear_browser_next_button);

		// The result is dereferenced with no null check, so inflating this view requires that a
		// default browser resolves.
		ResolveInfo info = PopupController.resolveDefaultBrowser(getContext());

		PackageManager pm = getContext().getPackageManager();
		// Held final so the click listener can still read packageName from it when the button is
		// tapped later.
		final ActivityInfo activityInfo = info.activityInfo;
		CharSequence appName = activityInfo.loadLabel(pm).toString();
		Drawable icon = activityInfo.loadIcon(pm);

		TextView nameView = (TextView) findViewById(R.id.clear_browser_name);
		nameView.setText(appName);

		ImageView iconView = (ImageView) findViewById(R.id.clear_browser_icon);
		iconView.setImageDrawable(icon);

		ok.setOnClickListener(new SingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				hide();
				EventBus.post(new UserInteractionEvent(PopupController.PromptType.ClearDefault,
						UserInteractionEvent.Choice.ACCEPTED));
				PopupController.openAppDetails(activityInfo.packageName);
			}
		});
	}
}
