package unnamed;

/**
 * A type adapter factory that returns one {@link TypeAdapter2} for either of two raw types.
 */
public class SingleTypeAdapterFactory implements TypeAdapterFactory {
    public final TypeAdapter2 typeAdapter;
    public final Class rawType;
    public final Class alternateType;

    public SingleTypeAdapterFactory(Class rawType, Class alternateType, TypeAdapter2 typeAdapter) {
        this.rawType = rawType;
        this.alternateType = alternateType;
        this.typeAdapter = typeAdapter;
    }

    @Override
    @SuppressWarnings("unchecked") // the types are checked by identity beforehand
    public <T> TypeAdapter2<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> rawType = type.rawType;
        return rawType == this.rawType || rawType == this.alternateType ? (TypeAdapter2<T>) typeAdapter : null;
    }

    @Override
    public String toString() {
        return "Factory[type=" + alternateType.getName() + "+" + rawType.getName() + ",adapter=" + typeAdapter + "]";
    }
}
