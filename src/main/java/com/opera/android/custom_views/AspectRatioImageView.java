/*
 * Measures an image view so it keeps its drawable's intrinsic aspect ratio. One side is fixed from
 * the layout params or the parent's measure spec, and the other side is scaled to match. onMeasure
 * decides which side is fixed, and the two helpers rewrite the shared size point in place.
 * setImageResource decodes resources without density scaling on one density value and screen size
 * class.
 */
package com.opera.android.custom_views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import unnamed.AppUtils2;

@SuppressLint("AppCompatCustomView")
public class AspectRatioImageView extends ImageView {

	public final Point size = new Point();

	public AspectRatioImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setHeightKeepRatio(int height, Point size) {
		// Integer math that multiplies before dividing: a 200 x 100 drawable set to height 50
		// becomes 100 x 50. An intrinsic height of 0 throws ArithmeticException.
		size.x = size.x * height / size.y;
		size.y = height;
	}

	public final void setWidthKeepRatio(int width, Point size) {
		size.y = size.y * width / size.x;
		size.x = width;
	}

	@Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			super.onMeasure (widthMeasureSpec, heightMeasureSpec);
			return;
		}

		int parentWidth = MeasureSpec.getSize (widthMeasureSpec);
		int parentHeight = MeasureSpec.getSize (heightMeasureSpec);
		// The point is reused on every pass and overwritten by the branches below, so its value
		// only holds within this call.
		size.set(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		// Checked in order: explicit MATCH_PARENT/WRAP_CONTENT pairs, then a positive fixed size
		// on one axis, then a spec size of 0 on one axis. Anything else falls back to ImageView's
		// own measuring.
		if(layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT && layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
			setWidthKeepRatio(parentWidth, size);
		} else if(layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT && layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
			setHeightKeepRatio(parentHeight, size);
		} else if(layoutParams.width > 0 && layoutParams.height <= 0) {
			setWidthKeepRatio(layoutParams.width, size);
		} else if(layoutParams.width <= 0 && layoutParams.height > 0) {
			setHeightKeepRatio(layoutParams.height, size);
		} else if(parentWidth > 0 && parentHeight == 0) {
			setWidthKeepRatio(parentWidth, size);
		} else if(parentHeight > 0 && parentWidth == 0) {
			setHeightKeepRatio(parentHeight, size);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}

		setMeasuredDimension(size.x, size.y);
	}

	@Override
	public void setImageResource(int resId) {
		Configuration config = getResources().getConfiguration();
		// In this one density and screen size case, the bitmap is decoded with inScaled false, so
		// it keeps its pixel size instead of being scaled to the screen density.
		if (AppUtils2.getDensityDpi() == 160 && (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inScaled = false;
			setImageBitmap(BitmapFactory.decodeResource(getResources(), resId, options));
		} else {
			super.setImageResource(resId);
		}
	}
}
