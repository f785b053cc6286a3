/*
 * Horizontal row of step markers built once from XML attributes. It adds stepCount views; the one
 * at currentStep gets a distinct drawable and double width. Every marker is stepSize high with 4
 * dp margins on both sides, and nothing changes after construction.
 */
package com.opera.android.profile;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.opera.android.custom_views.StylingView;
import com.opera.mini.pro.R;

import androidx.core.content.ContextCompat;
import unnamed.StyleableAttrs;
import unnamed.ViewUtils;

/** Custom view to build an indicator of steps on which we currently are */
public final class StepIndicatorView extends LinearLayout {

	public final int stepCount;
	public final int currentStep;
	public final float stepSize;

	public StepIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);

		TypedArray array = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrs.StepIndicatorView, 0, 0);
		// With the default count of 0, the loop adds no views.
		stepCount = array.getInt(2, 0);
		// One-based; a value of 0 or above stepCount leaves no marker active.
		currentStep = array.getInt(1, 0);
		// Defaults to 8 dp, converted to pixels.
		stepSize = array.getDimension(0,
				ViewUtils.dpToPx(8F, array.getResources()));

		// Recycling has to follow every attribute read, since the array cannot be used afterwards.
		array.recycle();

		setOrientation(LinearLayout.HORIZONTAL);

		// Example: stepCount 3, currentStep 2, stepSize 8 dp gives widths 8, 16 and 8 dp plus six
		// 4 dp margins, 56 dp in total.
		for (int i = 1; i <= stepCount; i++) {
			if (i == currentStep) {
				StylingView active = new StylingView(getContext(), null);

				int stepSpaceInPixels = ViewUtils.dpToPx(4F, active.getContext().getResources());
				active.setBackground(ContextCompat.getDrawable(active.getContext(), R.drawable.theme_profile_onboarding_current_step));

				LayoutParams activeStepLayoutParams =
						new LayoutParams((int) (2 * stepSize), (int) stepSize);
				activeStepLayoutParams.setMarginStart(stepSpaceInPixels);
				activeStepLayoutParams.setMarginEnd(stepSpaceInPixels);
				active.setLayoutParams(activeStepLayoutParams);

				addView(active);
			} else {
				StylingView step = new StylingView(getContext(), null);

				int stepSpaceInPixels = ViewUtils.dpToPx(4F, step.getContext().getResources());
				step.setBackground(ContextCompat.getDrawable(step.getContext(), R.drawable.theme_profile_onboarding_step));

				LayoutParams stepLayoutParams =
						new LayoutParams((int) stepSize, (int) stepSize);
				stepLayoutParams.setMarginStart(stepSpaceInPixels);
				stepLayoutParams.setMarginEnd(stepSpaceInPixels);
				step.setLayoutParams(stepLayoutParams);

				addView(step);
			}
		}
	}
}
