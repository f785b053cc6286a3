/*
 * Toolbar container that always measures its height as unbounded and caches the resulting size per
 * instance. Every layout request invalidates the cache.
 */
package com.opera.android.bar;

import android.content.Context;
import android.graphics.Region;
import android.util.AttributeSet;

import unnamed.ToolBarContainer;
import unnamed.ViewUtils;

public class BottomToolBarContainer extends ToolBarContainer {
	public final ViewUtils.ScrollState measureCache = new ViewUtils.ScrollState();

	public BottomToolBarContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void forceLayout() {
		super.forceLayout();
		// may be called from the super constructor before the field is set
		if (measureCache != null) {
			measureCache.hasPosition = false;
		}
	}

	@Override
	public boolean gatherTransparentRegion(final Region region) {
		return true;
	}


	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignoring the parent's height lets the content take its full height. It also makes the
		// cache key depend only on the width spec.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		if (measureCache.matches(widthMeasureSpec, heightMeasureSpec)) {
			setMeasuredDimension(measureCache.offset, measureCache.top);
			return;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int measuredWidth = getMeasuredWidth();
		final int measuredHeight = getMeasuredHeight();
		measureCache.firstVisibleRow = widthMeasureSpec;
		measureCache.lastVisibleRow = heightMeasureSpec;
		measureCache.hasPosition = true;
		measureCache.offset = measuredWidth;
		measureCache.top = measuredHeight;
	}

	@Override
	public void requestLayout() {
		super.requestLayout();
		// Same null check as in forceLayout, since the super constructor may request a layout
		// before the field is assigned.
		if (measureCache != null) {
			measureCache.hasPosition = false;
		}
	}
}
