package unnamed;

/**
 * An enum value of a message field, with the number it is written as.
 */
public interface IntValued extends BinaryMessage.WireEnum {
    int getValue();
}
