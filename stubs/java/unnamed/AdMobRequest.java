package unnamed;

import android.os.Bundle;

/** Stand-in for the mobile ads library's ad request: one request's targeting, made by its Builder. */
public final class AdMobRequest {
    public final AdRequestConfig requestData;

    public AdMobRequest(Builder builder) {
        this.requestData = new AdRequestConfig(builder.requestBuilder);
    }

    public static final class Builder {
        public final AdRequestBuilder requestBuilder = new AdRequestBuilder();

        public Builder addKeyword(String keyword) {
            requestBuilder.keywords.add(keyword);
            return this;
        }

        /** The extras go into the network extras under the adapter's class name. */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            requestBuilder.networkExtras.putBundle(adapterClass.getName(), extras);
            return this;
        }

        public AdMobRequest build() {
            return new AdMobRequest(this);
        }
    }
}
