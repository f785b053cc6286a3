package unnamed;

/** Usage statistics of the shopping assistant integration; the integration keeps one. */
public class AmazonTracker {
}
