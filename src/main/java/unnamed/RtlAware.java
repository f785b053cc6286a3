package unnamed;

/**
 * A view that mirrors itself (and its children) for right-to-left layouts; a parent of this kind
 * tells its children that their parameters are already mirrored.
 */
public interface RtlAware {
}
