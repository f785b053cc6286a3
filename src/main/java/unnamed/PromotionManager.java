package unnamed;

/**
 * Decides which in-app promotions show; AppContext keeps the one instance.
 */
public class PromotionManager {
}
