package unnamed;

/**
 * Has no members, only its two type parameters.
 */
public class GeneratedExtension<ContainingType extends SerializableEntry, Type> {
}
