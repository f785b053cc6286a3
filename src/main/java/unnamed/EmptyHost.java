/*
 * Subclass of MiniBitmapFactory that adds no members or overrides.
 */
package unnamed;

public class EmptyHost extends MiniBitmapFactory {
}
