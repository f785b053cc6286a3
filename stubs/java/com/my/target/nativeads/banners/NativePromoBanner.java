// Stand-in for the myTarget SDK's promo banner (no registry serves the SDK): the texts, images,
// rating and cards of a loaded native ad.
package com.my.target.nativeads.banners;

import com.my.target.common.models.ImageData;

import java.util.ArrayList;
import java.util.List;

public final class NativePromoBanner {
    private String title;
    private String description;
    private String ctaText;
    private ImageData icon;
    private ImageData image;
    private float rating;
    private final List<Object> cards = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCtaText() {
        return ctaText;
    }

    public ImageData getIcon() {
        return icon;
    }

    public ImageData getImage() {
        return image;
    }

    public float getRating() {
        return rating;
    }

    public List<Object> getCards() {
        return cards;
    }
}
