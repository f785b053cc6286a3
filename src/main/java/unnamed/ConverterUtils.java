/*
 * Static helpers for the body converters. getRawType reduces a reflected type to the class it
 * erases to, recursing through parameterized, array and wildcard types. isAnnotationPresent scans
 * an annotation array for an instance of a given annotation class. buffer reads a response body as
 * UTF-8 text.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

/**
 * Helpers of the body converters.
 */
public final class ConverterUtils {
    private ConverterUtils() {
    }

    /** The class that a type erases to: List for List<String>, Object for a type variable. */
    public static Class<?> getRawType(Type type) {
        if (type == null) {
            throw new NullPointerException("type == null");
        }
        if (type instanceof Class<?>) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return getRawType(((ParameterizedType) type).getRawType());
        }
        if (type instanceof GenericArrayType) {
            Type component = ((GenericArrayType) type).getGenericComponentType();
            // A generic array type cannot be turned into its array class directly. The method
            // erases the component type, builds an empty array of it and takes that array's class,
            // so List<String>[] gives List[].class.
            return java.lang.reflect.Array.newInstance(getRawType(component), 0).getClass();
        }
        if (type instanceof TypeVariable) {
            return Object.class;
        }
        if (type instanceof WildcardType) {
            // Only the first upper bound is used. A wildcard such as ? super T has Object as its
            // upper bound, so it erases to Object.
            return getRawType(((WildcardType) type).getUpperBounds()[0]);
        }
        throw new IllegalArgumentException("Expected a Class, ParameterizedType, or GenericArrayType, but <"
                + type + "> is of type " + type.getClass().getName());
    }

    public static boolean isAnnotationPresent(Annotation[] annotations, Class<? extends Annotation> cls) {
        for (Annotation annotation : annotations) {
            if (cls.isInstance(annotation)) {
                return true;
            }
        }
        return false;
    }

    /** Reads the whole body as text; an empty body gives "". */
    public static String buffer(ResponsePayload body) {
        BodyData data = body.getBody();
        return data != null ? data.readUtf8() : "";
    }
}
