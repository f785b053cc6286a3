package unnamed;

/**
 * Property reference with no bound receiver, so get needs the receiver passed in.
 */
public class ReflectionFieldAccessor extends PropertyRef1 {

    public ReflectionFieldAccessor(Class owner, String name, String signature, int flags) {
        super(SerializedFunctionRef.NO_RECEIVER, owner, name, signature, flags);
    }

    @Override
    public Object get(Object receiver) {
        return getReflected().get(receiver);
    }
}
