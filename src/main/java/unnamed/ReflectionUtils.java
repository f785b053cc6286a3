package unnamed;

import android.content.res.Resources;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reads hidden fields and calls hidden methods of platform classes. Failures give null rather than
 * an exception.
 */
public final class ReflectionUtils {
    private ReflectionUtils() {
    }

    /**
     * The value of the named field of the object, declared in its class or a superclass; null
     * when there is no such field or it cannot be read.
     */
    public static Object getField(Object object, String name) {
        if (object == null) {
            return null;
        }
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look further up
            } catch (ReflectiveOperationException | RuntimeException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Calls the static method of the named class; null when the class or method is missing or the
     * call fails.
     */
    public static Object invokeStaticQuietly(String className, String methodName, Class<?>[] parameterTypes,
            Object... args) {
        try {
            Method method = Class.forName(className).getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            return method.invoke(null, args);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    /**
     * The display density of the device.
     */
    public static float getDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }
}
