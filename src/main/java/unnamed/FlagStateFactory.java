package unnamed;

/**
 * The StateQueryable that FeatureFlag holds until another is set: every state reads as off.
 */
public final class FlagStateFactory implements StateQueryable {
    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
