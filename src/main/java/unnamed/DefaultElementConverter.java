/*
 * Binds the generic converter to Element as both input and output type.
 */
package unnamed;

public final class DefaultElementConverter extends Converter<Element, Element> {
}
