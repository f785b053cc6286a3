package unnamed;

/**
 * Registry of {@link BoundsListener} instances.
 */
public interface ChangeListenerRegistry extends ScrollableView {
  void addListener(BoundsListener listener);
  void removeListener(BoundsListener listener);
}
