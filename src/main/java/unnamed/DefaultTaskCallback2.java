package unnamed;

/**
 * The default action of a {@link DelayedTask}: index 0, the non-blocking kind of task, and
 * nothing to do after each step.
 */
public final class DefaultTaskCallback2 implements Stepper {
    public static final DefaultTaskCallback2 INSTANCE = new DefaultTaskCallback2();

    private DefaultTaskCallback2() {
    }

    @Override
    public int getIndex() {
        return 0;
    }

    @Override
    public void step() {
    }
}
