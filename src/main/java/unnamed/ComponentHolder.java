/*
 * Lazily creates a LifecycleRegistry owned by this holder on the first getSource call, and reuses
 * it while the field stays set.
 */
package unnamed;

public class ComponentHolder implements Source2{

    public LifecycleRegistry component = null;

    @Override
    public Lifecycle2 getSource() {
        if (component == null) {
            component = new LifecycleRegistry(this);
        }
        return component;
    }
}
