package unnamed;

public final class UnitSuspendHandler implements SuspendingFlow2 {
    public static final UnitSuspendHandler INSTANCE;

    static {
        INSTANCE = new UnitSuspendHandler();
    }

    @Override
    public Object collect(final FlowCollector<?> collector, final Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }
}
