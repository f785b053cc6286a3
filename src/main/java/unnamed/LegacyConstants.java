/*
 * Empty deprecated final class with no members or constructors declared.
 */
package unnamed;

@Deprecated
public final class LegacyConstants {
}
