/*
 * Declares the IInterface accessors of a native ad: its text fields, images, icon, ad-choices
 * object and video controller. Each can throw RemoteException because the calls may cross a
 * process boundary.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface NativeAdInterface extends IInterface {
    String getBody() throws RemoteException;

    String getCallToAction() throws RemoteException;

    String getHeadline() throws RemoteException;

    ImageDescriptor getInfo() throws RemoteException;

    List getImages() throws RemoteException;

    String getStore() throws RemoteException;

    VideoControllerBinder getVideoController() throws RemoteException;

    AdMetadata getIcon() throws RemoteException;

    ObjectWrapper2 getAdChoices() throws RemoteException;
}
