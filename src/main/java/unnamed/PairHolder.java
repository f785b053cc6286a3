/*
 * Mutable pair holding a NavigationState as primary and a ListState as secondary.
 */
package unnamed;

public class PairHolder {
    public ListState secondary;
    public NavigationState primary;
}
