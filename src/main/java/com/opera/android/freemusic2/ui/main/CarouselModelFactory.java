package com.opera.android.freemusic2.ui.main;

import android.content.Context;

import com.airbnb.epoxy.Carousel;

import unnamed.CarouselLayoutManager;
import unnamed.LinearCarouselLayoutManager;

/**
 * Gives every Carousel a plain linear layout manager; the context argument is not used.
 */
public final class CarouselModelFactory extends Carousel.c {
    @Override // com.airbnb.epoxy.Carousel.c
    public CarouselLayoutManager a(Context context) {
        return new LinearCarouselLayoutManager();
    }

}
