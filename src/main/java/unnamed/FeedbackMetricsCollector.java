/*
 * Collects feedback metrics in two keyed groups: one keyed by each element's "id" string and one
 * by its "name" string. The constructor registers both groups in the inherited entries map under
 * the same names that writeTo later reads from the JSON object. Each group builds its per-key
 * collector through createCollector.
 */
package unnamed;

public class FeedbackMetricsCollector extends MetricsCollector<Object> {

    /**
     * Field initializers run after super(scope) returns, so host here is whatever the superclass
     * constructor assigned.
     */
    public final IdFeedback placementFeedbacks = new IdFeedback(host);
    public final NameFeedback spaceFeedbacks = new NameFeedback(host);

    public FeedbackMetricsCollector(MetricsHost scope) {
        super(scope);
        entries.put("placementFeedbacks", placementFeedbacks);
        entries.put("spaceFeedbacks", spaceFeedbacks);
    }

    @Override
    public void writeTo(JsonElement jsonElement) {
        // These keys match the ones passed to entries.put in the constructor, so renaming only one
        // side breaks the pairing.
        placementFeedbacks.writeTo(jsonElement.asObject().get("placementFeedbacks"));
        spaceFeedbacks.writeTo(jsonElement.asObject().get("spaceFeedbacks"));
    }

    public static class IdFeedback extends KeyedFieldMetrics {
        public IdFeedback(MetricsHost scope) {
            super("id", scope);
        }

        @Override
        public MetricsCollector createCollector(MetricsHost metricsScope) {
            return new AdMetrics(metricsScope);
        }

        @Override
        public Object extractKey(JsonElement element) {
            return element.asObject().get("id").asString();
        }
    }

    public static class NameFeedback extends KeyedFieldMetrics {
        public NameFeedback(MetricsHost scope) {
            super("name", scope);
        }

        @Override
        public MetricsCollector createCollector(MetricsHost metricsScope) {
            return new AdMetricsTracker(metricsScope);
        }

        @Override
        public Object extractKey(JsonElement element) {
            return element.asObject().get("name").asString();
        }
    }
}
