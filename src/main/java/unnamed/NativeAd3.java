/*
 * Defines native ad variants built from JSON. The text ad is its own creative and is ready at
 * once. The image and video ads each require one URL key and leave readiness to
 * NativeAdHelper.shouldRetry.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A native ad parsed from JSON; getAd gives its creative.
 */
public interface NativeAd3 {

	TextAdCreative getAd();

	boolean isReady();

	class TextNativeAd extends TextAdCreative implements NativeAd3 {

		/**
		 * headlineText, bigImageUrl and ctaButtonVisible are required, and getString or getBoolean
		 * throw JSONException when one is absent; the other keys go through optString.
		 */
		public TextNativeAd(JSONObject json) throws JSONException {
			super(
				json.getString("headlineText"),
				NativeAdHelper.optString(json, "bodyText"),
				NativeAdHelper.optString(json, "attributionText"),
				json.getString("bigImageUrl"),
				NativeAdHelper.optString(json, "smallImageUrl"),
				json.getBoolean("ctaButtonVisible"),
				NativeAdHelper.optString(json, "ctaButtonText")
			);
		}

		@Override
		public TextAdCreative getAd() {
			return this;
		}

		@Override
		public boolean isReady() {
			return true;
		}
	}

	class ImageNativeAd implements NativeAd3 {

		public ImageNativeAd(JSONObject json) throws JSONException {
			// Throws JSONException when imageUrl is absent.
			json.getString("imageUrl");
		}

		@Override
		public TextAdCreative getAd() {
			throw new UnsupportedOperationException("Not supported yet.");
		}

		@Override
		public boolean isReady() {
			return NativeAdHelper.shouldRetry(this);
		}
	}

	class VideoNativeAd implements NativeAd3 {

		public VideoNativeAd(JSONObject json) throws JSONException {
			// Throws JSONException when videoUrl is absent.
			json.getString("videoUrl");
		}

		@Override
		public TextAdCreative getAd() {
			throw new UnsupportedOperationException("Not supported yet.");
		}

		@Override
		public boolean isReady() {
			return NativeAdHelper.shouldRetry(this);
		}
	}
}
