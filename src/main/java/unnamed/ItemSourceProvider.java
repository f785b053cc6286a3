/*
 * Component owner that can also supply an ItemSource through getSource.
 */
package unnamed;

public interface ItemSourceProvider extends ComponentOwner {
    ItemSource getSource();
}
