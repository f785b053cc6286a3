package unnamed;

/**
 * The score by which a cached ad is ranked.
 */
public class ImpressionMetrics {
    public final double score;

    public ImpressionMetrics(double score) {
        this.score = score;
    }
}
