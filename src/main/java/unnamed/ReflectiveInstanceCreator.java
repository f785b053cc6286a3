/*
 * Creates instances through a static reflective Method, which is called with the requested class
 * and Object.class once checkInstantiable accepts the class.
 */
package unnamed;

import java.lang.reflect.Method;

public class ReflectiveInstanceCreator extends ObjectFactory2 {
    public final Method method;

    public ReflectiveInstanceCreator(Method method) {
        this.method = method;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T create(Class<T> typeDefinition) throws Exception {
        ObjectFactory2.checkInstantiable(typeDefinition);
        // Any exception thrown by invoke, such as InvocationTargetException, reaches the caller.
        return (T) method.invoke(null, typeDefinition, Object.class);
    }
}
