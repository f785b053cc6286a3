package unnamed;

/**
 * The click tracker registry that the tagged ad pages share, made on first use from the app
 * context.
 */
public final class ClickTrackerHolder {
    public static final ClickTrackerHolder instance = new ClickTrackerHolder(ClickTrackerRegistry.create(AppContext.getInstance()));

    public final ClickTrackerRegistry registry;

    public ClickTrackerHolder(ClickTrackerRegistry registry) {
        this.registry = registry;
    }
}
