package unnamed;

/**
 * Watches the recommendation sections of the browser process; the registry makes one there.
 */
public class RecommendationsMonitor {
}
