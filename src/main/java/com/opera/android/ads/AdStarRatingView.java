/*
 * Shows a rating read-only as five small stars that move in half steps, inside a frame that wraps
 * them.
 */
package com.opera.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RatingBar;

/** Shows an ad's store rating as five small stars. */
public class AdStarRatingView extends FrameLayout {

    public final RatingBar stars;

    public AdStarRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stars = new RatingBar(context, null, android.R.attr.ratingBarStyleSmall);
        stars.setNumStars(5);
        stars.setStepSize(0.5f);
        // As an indicator the bar takes no touches, so only setRating changes it.
        stars.setIsIndicator(true);
        addView(stars, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRating(double rating) {
        // The double is narrowed to float, the type RatingBar takes.
        stars.setRating((float) rating);
    }
}
