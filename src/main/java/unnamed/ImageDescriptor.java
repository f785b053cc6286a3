package unnamed;

import android.net.Uri;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Remote interface describing an image by bitmap wrapper, URI, scale and size; every call may
 * throw RemoteException.
 */
public interface ImageDescriptor extends IInterface {
    ObjectWrapper2 getBitmapWrapper() throws RemoteException;

    Uri getUri() throws RemoteException;

    double getScale() throws RemoteException;

    int getWidth() throws RemoteException;

    int getHeight() throws RemoteException;
}
