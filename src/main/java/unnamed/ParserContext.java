package unnamed;

/**
 * What a session field parser belongs to; the parsers need nothing from it.
 */
public interface ParserContext {
}
