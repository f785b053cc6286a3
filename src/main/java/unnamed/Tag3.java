package unnamed;

/**
 * Empty interface that declares no members for implementers.
 */
public interface Tag3 {

}
