/*
 * Card that inflates a clipboard-paste layout into itself and keeps references to its content text
 * view and close icon.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.opera.mini.pro.R;

public final class PasteFromClipboardView extends StylingCardView {

	public String clipboardText;
	public final TextView contentTextView;
	public final View closeIcon;

	public PasteFromClipboardView(Context context,
										  AttributeSet attrs) {
		super(context, attrs, 0);
		// The layout is inflated into this card before the child lookups below, so those lookups
		// can find them.
		inflate(context, R.layout.view_paste_from_clipboard, this);
		View findViewById = findViewById(R.id.text_view_clipboard_content);
		contentTextView = (TextView) findViewById;
		closeIcon = findViewById(R.id.close_icon);
	}
}
