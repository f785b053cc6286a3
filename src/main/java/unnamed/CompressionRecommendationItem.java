/*
 * An HTTP JSON request filed under the recommendations category. It decides whether it may be
 * reused from the global SettingsState config and the compression mode in effect.
 */
package unnamed;

import com.opera.android.settings.SettingsManager;

public class CompressionRecommendationItem extends HttpJsonRequest {

    public CompressionRecommendationItem(String url, RequestTypes.Request.RetryPolicy retryPolicy,
                                    BidEmitter<HttpResponse> emitter) {
        super(url, retryPolicy, RequestTypes.RequestCategory.RECOMMENDATIONS, emitter);
    }

    public CompressionRecommendationItem(String url,
                                    BidEmitter<HttpResponse> emitter) {
        // This convenience constructor uses a retry policy that allows one retry.
        super(url, RequestTypes.Request.RetryPolicy.withRetries(1),
                RequestTypes.RequestCategory.RECOMMENDATIONS, emitter);
    }

    @Override
    public final boolean allowsReuse(SettingsManager.CompressionMode compressionMode, boolean isRetry) {
        SettingsState.ConfigImpl recommendations =
                (SettingsState.ConfigImpl) SettingsState.getInstance().get();
        // Reuse is allowed when the recommendations config is enabled, or when no compression is
        // in use. With the config disabled and any other compression mode, the result is false.
        // isRetry plays no part in the decision.
        if (recommendations.isEnabled()
                || compressionMode == SettingsManager.CompressionMode.NO_COMPRESSION) {
            return true;
        }
        return false;
    }
}
