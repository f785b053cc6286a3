package com.yandex.mobile.ads;

import android.location.Location;

/**
 * Stand-in for the Yandex Mobile Ads SDK's ad request: the location it targets, if any.
 */
public final class AdRequest {
    public final Location location;

    AdRequest(Builder builder) {
        this.location = builder.location;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        Location location;

        public Builder withLocation(Location location) {
            this.location = location;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
