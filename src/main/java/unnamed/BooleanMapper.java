package unnamed;

public final class BooleanMapper<I, O> implements ValueMapper {
    @Override
    public final Object apply(Object value) {
        // A null value makes the unboxing throw NullPointerException.
        Boolean bool = (Boolean) value;
        return bool.booleanValue();
    }
}
