/*
 * Binder-backed remote interface: each method can fail with RemoteException, objects pass through
 * it wrapped as ObjectWrapper2, a callback is registered with setCallback, and putAsset passes an
 * object with a string key.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface NativeAdService extends IInterface {
    void attachContext(ObjectWrapper2 p0) throws RemoteException;
    
    ObjectWrapper2 getAdProvider(String p0) throws RemoteException;
    
    void detachContext(ObjectWrapper2 p0) throws RemoteException;
    
    void destroy() throws RemoteException;
    
    void onResume(ObjectWrapper2 p0) throws RemoteException;
    
    void onPause(ObjectWrapper2 p0) throws RemoteException;
    
    void putAsset(String p0, ObjectWrapper2 p1) throws RemoteException;
    
    void setCallback(AdCallback p0) throws RemoteException;
    
    void setFlags(ObjectWrapper2 p0, int p1) throws RemoteException;
}
