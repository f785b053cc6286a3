/*
 * A NestedScopeHandle over a parent Job whose isRecoverable returns false for every cause.
 */
package unnamed;

public final class ChildScopeHandle extends NestedScopeHandle {

    public ChildScopeHandle(Job parent) {
        super(parent);
    }

    @Override
    public boolean isRecoverable(Throwable cause) {
        return false;
    }
}
