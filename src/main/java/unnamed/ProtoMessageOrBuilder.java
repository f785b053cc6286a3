/*
 * Declares a message that can make a builder for its type, copy itself into a builder, and return
 * its parser.
 */
package unnamed;

public interface ProtoMessageOrBuilder extends Initializable {

    public static interface Builder extends Initializable, Cloneable {
    }

    Builder newBuilderForType();

    Builder toBuilder();

    Parser<? extends ProtoMessageOrBuilder> getParserForType();

}
