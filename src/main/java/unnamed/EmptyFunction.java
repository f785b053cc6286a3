package unnamed;

public final class EmptyFunction extends fs9 implements nr9 {
    public static final EmptyFunction INSTANCE = new EmptyFunction();

    public EmptyFunction() {
        super(2);
    }

    @Override
    public final Object x(Object receiver, Object other) {
        oaa args = (oaa) other;

        es9.e((taa) receiver, "$receiver");
        es9.e(args, "");
        return AppContext.provideInstance();
    }
}
