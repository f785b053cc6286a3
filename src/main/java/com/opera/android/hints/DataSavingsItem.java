/*
 * Vertical item view that shows a content text above a description. It inflates its layout into
 * itself and applies the same padding on all four sides. The description can come from a string
 * resource attribute in XML, while the content is set in code through setContent.
 */
package com.opera.android.hints;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opera.mini.pro.R;

import kotlin.jvm.internal.Intrinsics;
import unnamed.StyleableAttrs;

public final class DataSavingsItem extends LinearLayout {

	public final TextView contentView;
	public final TextView descriptionView;

	public DataSavingsItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		Intrinsics.checkNotNullParameter(context, "context");

		inflate(context, R.layout.data_savings_item, this);

		setOrientation(VERTICAL);
		int padding = getResources().getDimensionPixelSize(R.dimen.data_savings_item_padding);
		setPadding(padding, padding, padding, padding);

		View content = findViewById(R.id.content);
		Intrinsics.checkNotNullExpressionValue(content, "findViewById(R.id.content)");
		contentView = (TextView) content;

		View description = findViewById(R.id.description);
		Intrinsics.checkNotNullExpressionValue(description, "findViewById(R.id.description)");
		descriptionView = (TextView) description;

		// Index 0 of the styleable holds the description string resource; -1 means the attribute
		// was not given, so the layout's own text stays.
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.DataSavingsItem);
		try {
			// Setting description from StringRes
			int descriptionRes = a.getResourceId(0, -1);
			if (descriptionRes != -1) {
				descriptionView.setText(descriptionRes);
			}
		} finally {
			// Recycled in finally so the TypedArray is returned even when setText throws.
			a.recycle();
		}
	}

	public final void setContent(String content) {
		Intrinsics.checkNotNullParameter(content, "content");
		contentView.setText(content);
	}
}
