/*
 * Builds JSON adapters for Collection types. create resolves an element type from the requested
 * type, then gets that element's adapter from gson and a constructor for the collection.
 * CollectionTypeAdapter then reads a sequence into a freshly constructed collection, or writes
 * each element in turn.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Collection;

public final class CollectionTypeAdapterFactory implements TypeAdapterFactory {
    public final ConstructorConstructor constructorConstructor;

    public CollectionTypeAdapterFactory(ConstructorConstructor constructorConstructor) {
        this.constructorConstructor = constructorConstructor;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        Type type = typeToken.type;
        Class<? super T> rawType = typeToken.rawType;
        // Returning null means this factory declines every type that is not a Collection.
        if (!Collection.class.isAssignableFrom(rawType)) {
            return null;
        }
        Type elementType = $Gson$Types.f(type, rawType, Collection.class);
        // A wildcard such as ? extends Number is replaced by its first upper bound, here Number.
        if (elementType instanceof WildcardType) {
            elementType = ((WildcardType) elementType).getUpperBounds()[0];
        }
        // Only a ParameterizedType gives a specific element type: one with arguments <String>
        // yields String. Anything else, such as a plain Class, falls back to Object.
        Type typeArgument = elementType instanceof ParameterizedType ?
                ((ParameterizedType) elementType).getActualTypeArguments()[0] :
                Object.class;
        TypeAdapter elementTypeAdapter = gson.getAdapter(new TypeToken<>(typeArgument));
        ObjectConstructor constructor = constructorConstructor.get(typeToken);
        return new CollectionTypeAdapter<>(gson, typeArgument, elementTypeAdapter, constructor);
    }

    public static final class CollectionTypeAdapter<E> extends TypeAdapter<Collection<E>> {
        public final TypeAdapter<E> elementTypeAdapter;
        public final ObjectConstructor<? extends Collection<E>> constructor;

        public CollectionTypeAdapter(Gson context, Type elementType, TypeAdapter<E> elementTypeAdapter, ObjectConstructor<? extends Collection<E>> constructor) {
            // Both read and write go through this wrapper, which is built from the context and the
            // declared element type, rather than through the raw element adapter.
            this.elementTypeAdapter = new TypeAdapterRuntimeTypeWrapper<>(context, elementTypeAdapter, elementType);
            this.constructor = constructor;
        }

        @Override
        public Collection<E> read(JsonReader in) throws IOException {
            Collection<E> collection = null;
            // If the first token is JsonToken.NULL, read returns null rather than an empty
            // collection.
            if (in.E() == JsonToken.NULL) {
                in.y();
            } else {
                collection = this.constructor.construct();
                in.a();
                // Elements are added in reading order, and the collection's own add rules decide
                // what is kept; for example, a Set drops duplicates.
                while (in.l()) {
                    collection.add(this.elementTypeAdapter.read(in));
                }
                in.e();
            }
            return collection;
        }

        @Override
        public void write(JsonWriter out, Collection<E> collection) throws IOException {
            // A null collection takes the out.l() path and writes no elements.
            if (collection == null) {
                out.l();
                return;
            }
            out.b();
            for (E element : collection) {
                this.elementTypeAdapter.write(out, element);
            }
            out.e();
        }
    }
}
