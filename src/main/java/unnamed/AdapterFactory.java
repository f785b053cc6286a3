package unnamed;

/**
 * Makes the renderer through which a feed section is shown.
 */
public interface AdapterFactory {
    Renderer createRenderer(ChildSource source, boolean alwaysActive, ViewHolderFactory factory);
}
