package unnamed;

/**
 * Where the JSON reader gets its object constructors; the default ones
 * (ListFactory, TreeSetFactory, LinkedHashMapFactory and the like) take it as their parent.
 */
public final class ConstructorConstructor {
}
