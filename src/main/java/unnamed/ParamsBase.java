/*
 * Abstract base type for parameter classes, constructed from a UtilityHolder.
 */
package unnamed;

public abstract class ParamsBase {
    public ParamsBase(UtilityHolder utilityHolder) {
    }
}
