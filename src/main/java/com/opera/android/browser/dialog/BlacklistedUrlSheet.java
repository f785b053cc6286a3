/*
 * Shows a bottom sheet asking whether to open a URL, with a message chosen by the caller.
 * createSheet pairs the layout with a UrlSheetContent, whose onInflated copies the URL and open
 * action onto the inflated sheet and sets the message text. The buttons wired in onFinishInflate
 * then dismiss the sheet and post a BlacklistedUrlResultEvent carrying the URL and whether the
 * user chose to open it.
 */
package com.opera.android.browser.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.opera.android.Dimmer;
import com.opera.android.browser.BlacklistedUrlResultEvent;
import com.opera.mini.pro.R;

import unnamed.BottomSheetView;
import unnamed.EventBus;
import unnamed.SheetView;
import unnamed.SingleClickListener;

public class BlacklistedUrlSheet extends BottomSheetView {

	public String url;
	/**
	 * Set by UrlSheetContent.onInflated; it must be non-null before the open button is clicked,
	 * because the click handler runs it without a check.
	 */
	public Runnable onOpen;

	public BlacklistedUrlSheet(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static SheetView.Request createSheet(final String url, final Runnable onOpen,
			int messageId) {
		return new SheetView.Request(R.layout.blacklisted_url_sheet,
				new UrlSheetContent(url, onOpen, messageId));
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();

		findViewById(R.id.blacklisted_open_button).setOnClickListener(
				new SingleClickListener() {
					@Override
					public void onSingleClick(View view) {
						// The order is dismiss, run the caller's action, then post true, so
						// listeners get the event after the action has run.
						dismiss();
						onOpen.run();
						EventBus.post(new BlacklistedUrlResultEvent(url, true));
					}
				});

		View cancelButton = findViewById(R.id.blacklisted_cancel_button);
		cancelButton.setOnClickListener(new SingleClickListener() {
			@Override
			public void onSingleClick(View view) {
				dismiss();
				EventBus.post(new BlacklistedUrlResultEvent(url, false));
			}
		});
	}

	@Override
	public void setDimmer(Dimmer dimmer) {
	}

	public static class UrlSheetContent implements SheetView.Request.Initializer {

		public final String url;
		public final Runnable runnable;
		public int messageId;

		public UrlSheetContent(String url, Runnable runnable, int messageId) {
			this.url = url;
			this.runnable = runnable;
			this.messageId = messageId;
		}

		@Override
		public void onInflated(SheetView sheet) {
			BlacklistedUrlSheet helper = (BlacklistedUrlSheet) sheet;

			helper.url = this.url;
			// The message id is a string resource passed straight to setText.
			helper.onOpen = this.runnable;

			TextView message = (TextView) helper
					.findViewById(R.id.blacklisted_url_message);
			message.setText(this.messageId);
		}

		@Override
		public void onDiscarded() {
            // Do nothing
		}
	}
}
