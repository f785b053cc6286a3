package unnamed;

/**
 * Turns escaped text back into plain text; T is the kind of value (character or code point) that
 * one escape stands for.
 */
public interface Decoder<T> {
    String decode(String input);
}
