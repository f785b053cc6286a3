package unnamed;

/**
 * Shows feed sections under the state of the page they sit in, or as always active when asked.
 */
public class DefaultAdapterFactory implements AdapterFactory {
    public final ItemStateController pageState;

    public DefaultAdapterFactory(ItemStateController pageState) {
        this.pageState = pageState;
    }

    @Override
    public Renderer createRenderer(ChildSource source, boolean alwaysActive, ViewHolderFactory factory) {
        return new Renderer(source, factory, alwaysActive ? new AlwaysAllowedPolicy() : pageState);
    }
}
