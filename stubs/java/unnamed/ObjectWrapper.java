package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for Play services' object wrapper: it carries a local object across the wrapper
 * interface, and unwraps it again on the same side.
 */
public final class ObjectWrapper<T> extends ObjectWrapper2.ObjectWrapperStub {
    public final T wrapped;

    public ObjectWrapper(T wrapped) {
        this.wrapped = wrapped;
    }

    /**
     * The object inside a wrapper made in this process; a wrapper from another process holds
     * nothing that can be read here, so it is refused.
     */
    public static Object unwrap(ObjectWrapper2 wrapper) {
        if (wrapper instanceof ObjectWrapper) {
            return ((ObjectWrapper<?>) wrapper).wrapped;
        }
        IBinder binder = wrapper.asBinder();
        IInterface local = binder == null ? null
                : binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
        if (local instanceof ObjectWrapper) {
            return ((ObjectWrapper<?>) local).wrapped;
        }
        throw new IllegalArgumentException("The wrapper does not hold a local object");
    }
}
