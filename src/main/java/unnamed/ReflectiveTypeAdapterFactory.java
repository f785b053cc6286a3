/*
 * Builds JSON adapters that map an object's fields by reflection. create walks the requested type
 * and each superclass up to Object. It keeps the fields that shouldSerialize admits in at least
 * one direction, resolves each field's generic type, and binds every JSON name of the field to a
 * ReflectiveBoundField in one ordered map. ReflectiveTypeAdapter then reads by looking names up in
 * that map and writes by walking it in insertion order, relying on create having passed each bound
 * field to accessor.makeAccessible.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ReflectiveTypeAdapterFactory implements TypeAdapterFactory {
    public final ConstructorConstructor constructorConstructor;
    /**
     * Supplies the JSON name for fields without MemberAlias.
     */
    public final FieldNameTranslator fieldNamingPolicy;
    public final Excluder excluder;
    public final JsonAdapterAnnotationFactory jsonAdapterFactory;
    public final AccessibleSetter accessor = AccessibleSetter.INSTANCE;

    public ReflectiveTypeAdapterFactory(
            ConstructorConstructor constructorConstructor,
            FieldNameTranslator fieldNamingPolicy,
            Excluder excluder,
            JsonAdapterAnnotationFactory jsonAdapterFactory) {
        this.constructorConstructor = constructorConstructor;
        this.fieldNamingPolicy = fieldNamingPolicy;
        this.excluder = excluder;
        this.jsonAdapterFactory = jsonAdapterFactory;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<Object> objectClass = Object.class;
        Class rawType = type.rawType;

        // Primitive types such as int.class are not assignable to Object, so create returns null,
        // meaning this factory does not handle them.
        if (!objectClass.isAssignableFrom(rawType)) {
            return null;
        }
        ObjectCreator<T> constructor = constructorConstructor.get(type);

        Map<String, BoundField> boundFields = new LinkedHashMap<>();

        // An interface has no instance fields to bind, so its adapter gets the empty map: reads
        // skip every name and writes produce {}.
        if (rawType.isInterface()) {
            return new ReflectiveTypeAdapter<>(constructor, boundFields);
        }

        // declaredType stays fixed for the duplicate-name message while currentType moves up the
        // hierarchy.
        Type declaredType = type.type;
        TypeToken<?> currentType = type;
        // Subclass fields are bound first; all levels share boundFields, so a superclass field
        // whose JSON name matches a subclass field also throws below.
        while (rawType != Object.class) {
            for (final Field itrField : rawType.getDeclaredFields()) {
                boolean serialize = shouldSerialize(itrField, true);
                boolean deserialize = shouldSerialize(itrField, false);
                // A field is dropped only when it is excluded for both writing and reading.
                if (!serialize && !deserialize) {
                    continue;
                }
                accessor.makeAccessible(itrField);
                // Resolves type variables against the type being walked: a field declared T in
                // Box<T>, reached through Box<String>, resolves to String.
                Type concreteType = TypeResolver.resolve(
                        currentType.type,
                        rawType,
                        itrField.getGenericType()
                );

                List<String> names;
                MemberAlias memberAlias = itrField.getAnnotation(MemberAlias.class);
                // Without MemberAlias the field has exactly one name, taken from the naming
                // policy.
                if (memberAlias == null) {
                    names = Collections.singletonList(fieldNamingPolicy.translate(itrField));
                } else {
                    String serializedName = memberAlias.value();
                    String[] alternates = memberAlias.alternate();
                    String first = serializedName;
                    if (alternates.length == 0) {
                        names = Collections.singletonList(serializedName);
                    } else {
                        // With MemberAlias value "name" and alternates {"n"} the list is ["name",
                        // "n"]; only "name" is written, and both are accepted on read.
                        names = new ArrayList<>(alternates.length + 1);
                        names.add(first);
                        for (String str: alternates) {
                            names.add(str);
                        }
                    }
                }
                // previous keeps the first binding that this field's names displaced, if any.
                BoundField previous = null;
                int index = 0;
                for (int count = names.size(); index < count; ++index) {
                    String name = names.get(index);
                    if (index != 0) {
                        // only the primary name is written when serializing
                        serialize = false;
                    }
                    TypeToken<?> fieldType = new TypeToken<>(concreteType);

                    Class rawType2 = fieldType.rawType;
                    // Primitive fields are flagged so that a JSON null is not assigned to them on
                    // read.
                    boolean ignoreNullValues = rawType2 instanceof Class
                            && rawType2.isPrimitive();

                    TypeAdapter<?> mapped = null;
                    TypeAdapterSpec adapterSpec = itrField.getAnnotation(TypeAdapterSpec.class);
                    // An adapter from TypeAdapterSpec takes precedence over the one Gson looks up,
                    // and jsonAdapterPresent makes write use it directly instead of wrapping it.
                    if (adapterSpec != null) {
                        mapped = jsonAdapterFactory.create(
                                constructorConstructor, gson, fieldType, adapterSpec);
                    }
                    boolean jsonAdapterPresent = mapped != null;
                    if (mapped == null) {
                        mapped = gson.getAdapter(fieldType);
                    }

                    // put returns the earlier binding for this name, if any; either way the new
                    // binding replaces it in the map.
                    BoundField replaced = boundFields.put(
                            name,
                            new ReflectiveBoundField(
                                    this,
                                    name,
                                    serialize,
                                    deserialize,
                                    itrField,
                                    jsonAdapterPresent,
                                    mapped,
                                    gson,
                                    fieldType,
                                    ignoreNullValues
                            )
                    );
                    if (previous == null) {
                        previous = replaced;
                    }
                }
                // Thrown only after all of the field's names are bound; two fields both named "id"
                // give "<declared type> declares multiple JSON fields named id".
                if (previous != null) {
                    throw new IllegalArgumentException(declaredType
                            + " declares multiple JSON fields named " + previous.name);
                }
            }
            // Resolves the superclass against the current type, so for class IntBox extends
            // Box<Integer> the next level is Box<Integer> and its T fields become Integer.
            currentType = new TypeToken<>(TypeResolver.resolve(
                    currentType.type,
                    rawType,
                    rawType.getGenericSuperclass()
            ));
            rawType = currentType.rawType;
        }

        return new ReflectiveTypeAdapter<>(constructor, boundFields);
    }

    /** Returns true if the field takes part in serialization (or deserialization). */
    public boolean shouldSerialize(
            Field field,
            boolean serialize) {
        Excluder excluder = this.excluder;
        Class fieldClass = field.getType();
        // Exclusion by the field's declared class is checked first, in the requested direction.
        if (excluder.excludeClass(fieldClass)
                || excluder.excludeClassChecks(fieldClass, serialize)) {
            return false;
        }
        boolean excludedField;
        // The field is admitted only if it shares no modifier bit with excluder.modifiers, passes
        // the version check (skipped when version is -1.0), is not synthetic, is not an
        // inner-class type unless inner classes are allowed, and is not of an anonymous or local
        // class.
        if ((excluder.modifiers & field.getModifiers()) == 0
                && (excluder.version == -1.0
                || excluder.isValidVersion(field.getAnnotation(Scale.class),
                field.getAnnotation(DoubleField.class)))
                && !field.isSynthetic()
                && (excluder.serializeInnerClasses
                || !excluder.isInnerClass(field.getType()))
                && !excluder.isAnonymousOrLocal(field.getType())) {
            excludedField = false;
            // The serialize flag picks which strategy list applies; the first strategy that
            // matches excludes the field.
            List<ClassFilter> strategies = serialize
                    ? excluder.serializationStrategies : excluder.deserializationStrategies;
            if (!strategies.isEmpty()) {
                FieldAccessor attributes = new FieldAccessor(field);
                for (ClassFilter strategy : strategies) {
                    if (strategy.matches(attributes)) {
                        excludedField = true;
                        break;
                    }
                }
            }
        } else {
            excludedField = true;
        }
        return !excludedField;
    }


    /**
     * A JSON name and the directions it is used in; alternate names have serialized false.
     */
    public static abstract class BoundField {
        public final String name;
        public final boolean serialized;
        public final boolean deserialized;

        public BoundField(String name, boolean serialized, boolean deserialized) {
            super();
            this.name = name;
            this.serialized = serialized;
            this.deserialized = deserialized;
        }
    }

    public static final class ReflectiveTypeAdapter<T> extends TypeAdapter<T> {
        public final ObjectCreator<T> instanceCreator;
        public final Map<String, BoundField> boundFields;

        public ReflectiveTypeAdapter(
                ObjectCreator<T> instanceCreator,
                Map<String, BoundField> boundFields) {
            this.instanceCreator = instanceCreator;
            this.boundFields = boundFields;
        }


        @Override
        public T read(GsonJsonReader rd) throws IOException {
            // A JSON null gives a null result without constructing an instance.
            if (rd.peek() == JsonToken.NULL) {
                rd.nextNull();
                return null;
            }

            // The instance is created before the object is opened, so fields absent from the JSON
            // keep whatever the constructor left.
            T instance = instanceCreator.construct();

            try {
                rd.beginObject();
                while (rd.hasNext()) {
                    String name = rd.nextName();
                    BoundField field = boundFields.get(name);
                    // Unknown names and write-only names are skipped; a name repeated in the JSON
                    // is set again, so the last value wins.
                    if (field == null || !field.deserialized) {
                        rd.skipValue();
                    } else {
                        ReflectiveBoundField boundField = (ReflectiveBoundField) field;
                        Object fieldValue = boundField.typeAdapter.read(rd);
                        // A JSON null is not assigned to a primitive field, which keeps its
                        // current value.
                        if (fieldValue != null || !boundField.isPrimitive) {
                            boundField.field.set(instance, fieldValue);
                        }
                    }
                }
            } catch (IllegalStateException ex) {
                // Reader state errors surface as JsonSyntaxException.
                throw new JsonSyntaxException(ex);
            } catch (IllegalAccessException ex) {
                // create made the fields accessible, so an access failure is treated as
                // impossible.
                throw new AssertionError(ex);
            }
            // endObject runs after the try, so its exceptions propagate unwrapped.
            rd.endObject();
            return instance;
        }

        @Override
        public void write(JsonWriter out, T value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }

            out.beginObject();
            try {
                // Order follows insertion: subclass fields come before superclass ones.
                for (BoundField boundField : boundFields.values()) {
                    ReflectiveBoundField reflectiveField = (ReflectiveBoundField) boundField;

                    // A field that refers to the object itself is skipped entirely, name included,
                    // which keeps a direct self-reference from recursing.
                    boolean isChanged =
                            reflectiveField.serialized
                                    && reflectiveField.field.get(value) != value;

                    if (isChanged) {
                        out.name(boundField.name);
                        ReflectiveBoundField writtenField = (ReflectiveBoundField) boundField;
                        // Unless a TypeAdapterSpec adapter was found, the value is written through
                        // TypeAdapterRuntimeTypeWrapper with the field's declared type.
                        Object fieldValue = writtenField.field.get(value);
                        (writtenField.jsonAdapterPresent
                                ? writtenField.typeAdapter
                                : new TypeAdapterRuntimeTypeWrapper(
                                        writtenField.context, writtenField.typeAdapter, writtenField.fieldType.type))
                                .write(out, fieldValue);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            out.endObject();
        }
    }

}
