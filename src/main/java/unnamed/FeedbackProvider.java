package unnamed;

/**
 * Supplies the ad feedback sent with the ad config request, and hears whether that request went
 * through.
 */
public interface FeedbackProvider {
    FeedbackMetricsCollector getFeedback();

    void onRequestDone(boolean success);
}
