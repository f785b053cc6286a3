/*
 * Passes each enabled-state change straight to the EnabledStateTarget given at construction,
 * unchanged.
 */
package unnamed;

public final class BooleanForwarder extends EnabledStateListener {
    public final EnabledStateTarget target;

    public BooleanForwarder(EnabledStateTarget target) {
        this.target = target;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.target.setEnabled(enabled);
    }
}
