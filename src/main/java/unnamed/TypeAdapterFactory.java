package unnamed;

/**
 * Creates a JSON adapter for the given type token.
 */
public interface TypeAdapterFactory {
    <T> JsonAdapter<T> create(Gson gson, TypeToken<T> typeToken);
}
