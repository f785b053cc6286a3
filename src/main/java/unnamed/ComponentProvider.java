package unnamed;

import java.util.List;

/**
 * An interface for entities which supply a list of components.
 */
public interface ComponentProvider {
  List<ComponentDefinition<?>> getComponents();
}
