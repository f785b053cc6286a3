package unnamed;

/**
 * A class or package that declares functions and properties.
 */
public interface DeclarationContainer {
}
