/*
 * Property reference with no bound receiver: get resolves the delegate through the base class and
 * reads the property from the receiver passed in.
 */
package unnamed;

public class ReflectionFieldAccessor extends ReflectivePropertyBase {

    public ReflectionFieldAccessor(Class owner, String name, String signature, int flags) {
        super(SerializedFunctionRef.NO_RECEIVER, owner, name, signature, flags);
    }

    /** The delegate is the reflected form ReflectivePropertyBase registers. */
    @Override
    public ReflectedCallable createDelegate() {
        return super.createDelegate();
    }

    @Override
    public Object get(Object receiver) {
        return ((PropertyAccessor) getResolvedDelegate()).get(receiver);
    }
}
