package com.opera.android.freemusic2.ui.main;

import android.content.Context;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.SnapHelper;

import com.airbnb.epoxy.Carousel;

/**
 * Gives every Carousel a plain linear snap helper; the context argument is not used.
 */
public final class CarouselModelFactory extends Carousel.SnapHelperFactory {
    @Override
    public SnapHelper buildSnapHelper(Context context) {
        return new LinearSnapHelper();
    }

}
