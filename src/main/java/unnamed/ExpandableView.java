/*
 * Adds no members; it only gives FragmentManager2 another type name.
 */
package unnamed;

public class ExpandableView extends FragmentManager2 {
}
