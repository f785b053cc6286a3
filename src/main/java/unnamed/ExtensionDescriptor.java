/*
 * Empty generic marker typed by a containing message and a value type.
 */
package unnamed;

public abstract class ExtensionDescriptor<
    ContainingType extends ProtoMessageOrBuilder,
    Type> {
}
