/*
 * Adds nothing to Delegator; its constructor hands the DelegateTarget straight up.
 */
package unnamed;

public class DelegatingBase extends Delegator {

    public DelegatingBase(DelegateTarget parameters) {
        super(parameters);
    }
}
