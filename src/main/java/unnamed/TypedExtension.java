/*
 * An empty generic class pairing a ClientChannel subtype with a value type.
 */
package unnamed;

public class TypedExtension<ContainingType extends ClientChannel, Type> {
}
