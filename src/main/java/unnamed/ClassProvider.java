/*
 * Declaration container that can also report a target Java class.
 */
package unnamed;

public interface ClassProvider extends DeclarationContainer {
    Class<?> getTargetClass();

}
