/*
 * Supplies stream parsers that produce NamedValueList, either default or built from a Config2.
 */
package unnamed;

public interface ParserFactory {

    UriLoader.StreamParser<NamedValueList> createDefaultParser();

    UriLoader.StreamParser<NamedValueList> createParser(Config2 config);
}
