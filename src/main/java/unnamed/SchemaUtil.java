/*
 * Static helpers used by message schemas. At class load, optional classes are looked up by
 * reflection, and a constant stays null for any class that cannot be found or created. The merge
 * helpers copy the extensions, unknown fields and map fields of a second message into the first.
 * filterUnknownEnums moves enum values that fail verification out of a list into an unknown-field
 * set, which storeUnknownVarint creates on demand.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.RandomAccess;

public final class SchemaUtil {
    public static final Class<?> GENERATED_MESSAGE_CLASS;
    public static final UnknownFieldSchema<?, ?> LITE_SCHEMA;
    public static final UnknownFieldSchema<?, ?> UNKNOWN_FIELD_SCHEMA_FULL;
    public static final UnknownFieldSchema<?, ?> UNKNOWN_FIELD_SCHEMA_LITE;

    static {
        Class<?> cls;
        // Any Throwable is caught, not only ClassNotFoundException, so a missing class leaves the
        // field null instead of failing class initialisation.
        try {
            cls = Class.forName("com.google.protobuf.GeneratedMessageV3");
        } catch (Throwable th) {
            cls = null;
        }
        GENERATED_MESSAGE_CLASS = cls;
        UNKNOWN_FIELD_SCHEMA_FULL = createUnknownFieldSetSchema(false);
        UNKNOWN_FIELD_SCHEMA_LITE = createUnknownFieldSetSchema(true);
        LITE_SCHEMA = new UnknownFieldSchemaLite();
    }

    public static boolean objectsEqual(Object obj, Object obj2) {
        return obj == obj2 || (obj != null && obj.equals(obj2));
    }

    /**
     * Any GeneratedMessageLite subclass is accepted. Other classes are rejected only when
     * GENERATED_MESSAGE_CLASS was found and cls does not extend it, so without that class every
     * class passes.
     */
    public static void checkMessageClass(Class<?> cls) {
        if (!GeneratedMessageLite.class.isAssignableFrom(cls)) {
            Class<?> cls2 = GENERATED_MESSAGE_CLASS;
            if (cls2 != null && !cls2.isAssignableFrom(cls)) {
                throw new IllegalArgumentException("Message classes must extend GeneratedMessage or GeneratedMessageLite");
            }
        }
    }

    /**
     * Returns null when the class is absent or its boolean constructor cannot be called, so both
     * unknown-field-schema constants may be null.
     */
    public static UnknownFieldSchema<?, ?> createUnknownFieldSetSchema(boolean z) {
        Class<?> cls = null;
        try {
            cls = Class.forName("com.google.protobuf.UnknownFieldSetSchema");
        } catch (Throwable th) {
        }
        if (cls == null) {
            return null;
        }
        try {
            return (UnknownFieldSchema) cls.getConstructor(new Class[]{Boolean.TYPE}).newInstance(new Object[]{Boolean.valueOf(z)});
        } catch (Throwable th2) {
            return null;
        }
    }

    /**
     * Copies each extension of t2 into t, array entries first and then overflow entries. t2 must
     * be an ExtendableMessage, and nothing is copied when its set is empty. throw null raises
     * NullPointerException.
     */
    public static <T, FT extends FieldSet.FieldDescriptor<FT>> void mergeExtensions(ExtensionSchema<FT> extensionSchema, T t, T t2) {
        if (extensionSchema == null) {
            throw null;
        }
        FieldSet extensions = ((GeneratedMessageLite.ExtendableMessage) t2).extensions;
        if (!extensions.isEmpty()) {
            FieldSet extensions2 = extensionSchema.getExtensions(t);
            if (extensions2 == null) {
                throw null;
            }
            for (int i = 0; i < extensions.fields.getNumArrayEntries(); i++) {
                extensions2.mergeField(extensions.fields.getArrayEntry(i));
            }
            Iterator it = extensions.fields.getOverflowEntries().iterator();
            while (it.hasNext()) {
                extensions2.mergeField((Map.Entry) it.next());
            }
        }
    }

    /**
     * Appends obj2's tag and value pairs after obj's in new arrays. Counts of 2 and 3 give arrays
     * of length 5, with obj2's entries at indexes 2 to 4. When obj2's set equals EMPTY, obj keeps
     * its own set.
     */
    public static <T, UT, UB> void mergeUnknownFields(UnknownFieldSchema<UT, UB> unknownFieldSchema, T obj, T obj2) {
        if (unknownFieldSchema == null) {
            throw null;
        }
        GeneratedMessageLite generatedMessageLite = (GeneratedMessageLite) obj;
        TagValueSet tagValueSet = generatedMessageLite.unknownFields;
        TagValueSet tagValueSet2 = ((GeneratedMessageLite) obj2).unknownFields;
        if (!tagValueSet2.equals(TagValueSet.EMPTY)) {
            int i = tagValueSet.count + tagValueSet2.count;
            int[] copyOf = Arrays.copyOf(tagValueSet.tags, i);
            System.arraycopy(tagValueSet2.tags, 0, copyOf, tagValueSet.count, tagValueSet2.count);
            Object[] copyOf2 = Arrays.copyOf(tagValueSet.objects, i);
            System.arraycopy(tagValueSet2.objects, 0, copyOf2, tagValueSet.count, tagValueSet2.count);
            tagValueSet = new TagValueSet(i, copyOf, copyOf2, true);
        }
        generatedMessageLite.unknownFields = tagValueSet;
    }

    public static <T> void mergeMessageField(MapSchema mapSchema, T t, T t2, long j) {
        Object mergeFrom = mapSchema.mergeFrom(UnsafeAccess.getObject(t, j), UnsafeAccess.getObject(t2, j));
        UnsafeAccess.MEMORY.putObject(t, j, mergeFrom);
    }

    /**
     * Creates the set on first use and returns it, so callers must keep the returned value. i << 3
     * forms a tag for field i with wire type 0, the varint type, so field 5 gives tag 40.
     */
    public static <UT, UB> UB storeUnknownVarint(int i, int i2, UB ub, UnknownFieldSchema<UT, UB> unknownFieldSchema) {
        if (ub == null) {
            if (unknownFieldSchema == null) {
                throw null;
            }
            ub = (UB) TagValueSet.newMutableInstance();
        }
        long j = (long) i2;
        if (unknownFieldSchema == null) {
            throw null;
        }
        ((TagValueSet) ub).addValue(i << 3, j);
        return ub;
    }

    /**
     * With no verifier, the list is left unchanged and ub is returned. Otherwise each invalid
     * value is removed and recorded as an unknown varint under field i, and the valid values keep
     * their order. For example, [1, 7, 2] with 7 invalid becomes [1, 2].
     */
    public static <UT, UB> UB filterUnknownEnums(int i, List<Integer> list, ProtoInternal.EnumVerifier enumVerifier, UB ub, UnknownFieldSchema<UT, UB> unknownFieldSchema) {
        if (enumVerifier == null) {
            return ub;
        }
        if (list instanceof RandomAccess) {
            int i2 = 0;
            int size = list.size();
            // Random-access lists are compacted in place: i2 counts the kept values and is the
            // slot where the next one goes.
            for (int i3 = 0; i3 < size; i3++) {
                int intValue = ((Integer) list.get(i3)).intValue();
                if (enumVerifier.isValid(intValue)) {
                    if (i3 != i2) {
                        list.set(i2, Integer.valueOf(intValue));
                    }
                    i2++;
                } else {
                    ub = storeUnknownVarint(i, intValue, ub, unknownFieldSchema);
                }
            }
            if (i2 != size) {
                // Cuts off the leftover tail in one call.
                list.subList(i2, size).clear();
            }
        } else {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                int intValue2 = ((Integer) it.next()).intValue();
                if (!enumVerifier.isValid(intValue2)) {
                    ub = storeUnknownVarint(i, intValue2, ub, unknownFieldSchema);
                    it.remove();
                }
            }
        }
        return ub;
    }
}
