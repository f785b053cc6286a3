package unnamed;

/**
 * Holds a Boolean state that starts as FALSE. setState boxes the value and hands it to state.
 */
public final class BooleanStateHolder extends KeyValueHolder {
    public final qg<Boolean> state = new qg<>(Boolean.FALSE);

    public final void setState(boolean state) {
        this.state.l(state);
    }
}
