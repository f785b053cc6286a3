/*
 * Base for factories that build an instance of a given class; checkInstantiable rejects interfaces
 * and abstract classes with an UnsupportedOperationException naming the class, and otherwise
 * returns normally.
 */
package unnamed;

import java.lang.reflect.Modifier;

public abstract class ObjectFactory2 {
    public abstract <T> T create(Class<T> clazz) throws Exception;

    public static void checkInstantiable(Class<?> clazz) {
        int modifiers = clazz.getModifiers();
        if (Modifier.isInterface(modifiers)) {
            throw new UnsupportedOperationException(
                    "Interface can't be instantiated! Interface name: " + clazz.getName());
        }
        if (Modifier.isAbstract(modifiers)) {
            throw new UnsupportedOperationException(
                    "Abstract class can't be instantiated! Class name: " + clazz.getName());
        }
    }
}
