/*
 * Base class giving every subclass one public mutable flag, false until set.
 */
package unnamed;

public abstract class AbstractFlagged {

    public boolean flagged;

}
