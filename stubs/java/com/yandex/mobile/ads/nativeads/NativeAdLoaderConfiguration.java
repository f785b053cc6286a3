package com.yandex.mobile.ads.nativeads;

/**
 * Stand-in for the Yandex Mobile Ads SDK's native loader settings: the block id, whether images
 * load with the ad, and the image size asked for.
 */
public final class NativeAdLoaderConfiguration {
    public final String blockId;
    public final boolean shouldLoadImagesAutomatically;
    public final String imageSizes;

    NativeAdLoaderConfiguration(Builder builder) {
        this.blockId = builder.blockId;
        this.shouldLoadImagesAutomatically = builder.shouldLoadImagesAutomatically;
        this.imageSizes = builder.imageSizes;
    }

    public static final class Builder {
        final String blockId;
        final boolean shouldLoadImagesAutomatically;
        String imageSizes;

        public Builder(String blockId, boolean shouldLoadImagesAutomatically) {
            this.blockId = blockId;
            this.shouldLoadImagesAutomatically = shouldLoadImagesAutomatically;
        }

        public Builder setImageSizes(String imageSizes) {
            this.imageSizes = imageSizes;
            return this;
        }

        public NativeAdLoaderConfiguration build() {
            return new NativeAdLoaderConfiguration(this);
        }
    }
}
