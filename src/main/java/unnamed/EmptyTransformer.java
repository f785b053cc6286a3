package unnamed;

public final class EmptyTransformer extends Lambda implements TwoArgFunction {
    public static final EmptyTransformer INSTANCE = new EmptyTransformer();

    public EmptyTransformer() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        ObservableFormat observableFormat = (ObservableFormat) obj;
        Intrinsics.e(observableFormat,  "$receiver");
        Intrinsics.e((ArgsHolder2) obj2,  "it");
        // Both arguments are checked and then ignored. The result is always AppContext.empty().
        return AppContext.empty();
    }
}
