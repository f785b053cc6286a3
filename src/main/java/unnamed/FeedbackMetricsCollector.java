package unnamed;

public class FeedbackMetricsCollector extends MetricsCollector<Object> {

    public final IdFeedback placementFeedbacks = new IdFeedback(scope);
    public final NameFeedback spaceFeedbacks = new NameFeedback(scope);

    public FeedbackMetricsCollector(MetricsScope scope) {
        super(scope);
        objectMap.put("placementFeedbacks", placementFeedbacks);
        objectMap.put("spaceFeedbacks", spaceFeedbacks);
    }

    @Override
    public void load(JsonData jsonElement) {
        placementFeedbacks.load(jsonElement.getAsObject().get("placementFeedbacks"));
        spaceFeedbacks.load(jsonElement.getAsObject().get("spaceFeedbacks"));
    }

    public static class IdFeedback extends KeyedFieldMetrics {
        public IdFeedback(MetricsScope scope) {
            super("id", scope);
        }

        @Override
        public MetricsCollector createCollector(MetricsScope metricsScope) {
            return new AdMetrics(metricsScope);
        }

        @Override
        public Object extractKey(JsonData element) {
            return element.getId();
        }
    }

    public static class NameFeedback extends KeyedFieldMetrics {
        public NameFeedback(MetricsScope scope) {
            super("name", scope);
        }

        @Override
        public MetricsCollector createCollector(MetricsScope metricsScope) {
            return new AdMetricsTracker(metricsScope);
        }

        @Override
        public Object extractKey(JsonData element) {
            return element.getName();
        }
    }
}
