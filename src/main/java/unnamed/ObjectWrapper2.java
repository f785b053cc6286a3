/*
 * A binder interface for the com.google.android.gms.dynamic.IObjectWrapper descriptor, with a stub
 * for the serving side and a proxy for remote binders. asInterface turns a raw IBinder into an
 * ObjectWrapper2.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public interface ObjectWrapper2 extends IInterface {

    public static class ObjectWrapperStub extends BinderStub2 implements ObjectWrapper2 {

        public ObjectWrapperStub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }

        public static ObjectWrapper2 asInterface(IBinder binder) {
            IInterface iInterface;
            // A null binder yields null instead of a proxy.
            if (binder == null) {
                return null;
            }
            iInterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            // In-process binders return their own implementation directly. Any other result,
            // including null from queryLocalInterface, is wrapped in a proxy that uses the same
            // descriptor.
            if (!(iInterface instanceof ObjectWrapper2)) {
                return new ObjectWrapperStub.ObjectWrapperProxy(binder);
            }
            return (ObjectWrapper2) iInterface;
        }
        
        public static final class ObjectWrapperProxy extends BinderProxy2 implements ObjectWrapper2 {
            public ObjectWrapperProxy(IBinder remote) {
                super(remote, "com.google.android.gms.dynamic.IObjectWrapper");
            }
        }
    }
}
