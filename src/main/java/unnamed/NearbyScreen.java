package unnamed;

/**
 * A screen of the nearby file sharing flow; the view models of the flow are built for it.
 */
public interface NearbyScreen {
}
