/*
 * Chooses how to create an empty instance of a type during deserialization. create tries, in
 * order, a registered creator for the exact type, then one for the raw class, then the class's
 * no-argument constructor. After that it tries a standard collection or map factory chosen by
 * interface, and finally an UnsafeAllocatorFactory for the class and type. Each step is tried only
 * when the previous one gave nothing.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;

public final class InstanceSupplierFactory {
    /**
     * Keyed by both full generic types and raw classes; an entry for the full type wins over one
     * for the raw class.
     */
    public final Map<Type, TypeDeserializer<?>> instanceCreators;
    public final AccessibleSetter accessor = AccessibleSetter.INSTANCE;

    public InstanceSupplierFactory(Map<Type, TypeDeserializer<?>> map) {
        this.instanceCreators = map;
    }

    public <T> InstanceSupplier<T> create(final TypeDescriptor<T> typeDescriptor) {
        InstanceSupplier supplier;
        final Type type = typeDescriptor.type;
        Class<? super T> cls = typeDescriptor.rawType;
        // Exact match first, so a generic type such as List<String> can have a creator separate
        // from plain List.
        final TypeDeserializer<?> typeDeserializer = this.instanceCreators.get(type);
        if (typeDeserializer != null) {
            return new InstanceSupplier<T>() {
                @Override
                public T construct() {
                    // The creator receives the full generic type, not the raw class.
                    return (T) typeDeserializer.deserialize(type);
                }
            };
        }
        final TypeDeserializer<?> typeDeserializer2 = this.instanceCreators.get(cls);
        if (typeDeserializer2 != null) {
            return new InstanceSupplier<T>() {
                @Override
                public T construct() {
                    // Even on a raw-class match the full type is passed, so one creator can serve
                    // several parameterizations of that class.
                    return (T) typeDeserializer2.deserialize(type);
                }
            };
        }
        try {
            Constructor<? super T> declaredConstructor = cls.getDeclaredConstructor(new Class[0]);
            // Made accessible so private no-argument constructors can also be used; a missing
            // constructor falls through to the collection and map rules.
            if (!declaredConstructor.isAccessible()) {
                this.accessor.makeAccessible(declaredConstructor);
            }
            supplier = new ReflectiveConstructorFactory(this, declaredConstructor);
        } catch (NoSuchMethodException unused) {
            supplier = null;
        }
        if (supplier != null) {
            return supplier;
        }
        if (Collection.class.isAssignableFrom(cls)) {
            // The most specific interface is checked first: a class that is both SortedSet and Set
            // takes the SortedSet branch, and any other Collection, lists included, gets
            // ListFactory.
            supplier = SortedSet.class.isAssignableFrom(cls) ? new TreeSetFactory(this) : EnumSet.class.isAssignableFrom(cls) ? new EnumSetTypeAdapter(this, type) : Set.class.isAssignableFrom(cls) ? new LinkedSetFactory(this) : Queue.class.isAssignableFrom(cls) ? new QueueFactory(this) : new ListFactory(this);
        } else if (!Map.class.isAssignableFrom(cls)) {
            // Neither a collection nor a map: supplier stays null and the fallback at the end is
            // used.
            supplier = null;
        } else if (ConcurrentNavigableMap.class.isAssignableFrom(cls)) {
            // ConcurrentNavigableMap is checked before ConcurrentMap because it is a subtype of
            // it.
            supplier = new SkipListMapFactory(this);
        } else if (ConcurrentMap.class.isAssignableFrom(cls)) {
            supplier = new ConcurrentMapFactory(this);
        } else if (SortedMap.class.isAssignableFrom(cls)) {
            supplier = new SortedMapFactory(this);
        } else {
            // Maps whose key type is not a String get a LinkedHashMap-backed factory.
            boolean nonStringKey = false;
            // A raw Map type has no key argument and counts as String-keyed. Example: Map<Integer,
            // String> gives LinkedHashMapFactory, while Map<String, X> or a raw Map gives
            // ArrayPoolFactory.
            if (type instanceof ParameterizedType) {
                Type keyType = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (keyType == null) {
                    throw null;
                }
                nonStringKey = !String.class.isAssignableFrom(TypeUtils.getRawType(TypeUtils.canonicalize(keyType)));
            }
            supplier = nonStringKey ? new LinkedHashMapFactory(this) : new ArrayPoolFactory(this);
        }
        // Supplier is null here only when neither a constructor nor a collection or map rule
        // applied.
        return supplier != null ? supplier : new UnsafeAllocatorFactory(this, cls, type);
    }

    @Override
    public String toString() {
        return this.instanceCreators.toString();
    }
}
