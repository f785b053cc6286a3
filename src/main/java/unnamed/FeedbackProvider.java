package unnamed;

/**
 * Supplies the ad feedback sent with the ad config request, and hears whether that request went
 * through (d).
 */
public interface FeedbackProvider {
    FeedbackMetricsCollector getFeedback();

    void d(boolean success);
}
