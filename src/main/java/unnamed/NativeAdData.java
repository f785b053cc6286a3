/*
 * Binder interface that exposes a native ad's text, images, media, rating, store and price data,
 * plus a destroy call. Every method may throw RemoteException when the call to the other side
 * fails.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface NativeAdData extends IInterface {

    String getHeadline() throws RemoteException;

    /**
     * Raw List; this interface does not fix the element type.
     */
    List getImages() throws RemoteException;

    String getBody() throws RemoteException;

    String getCallToAction() throws RemoteException;

    String getAdvertiser() throws RemoteException;

    IObjectWrapper2 getMediaView() throws RemoteException;

    AdMetadata getIcon() throws RemoteException;

    double getStarRating() throws RemoteException;

    String getStore() throws RemoteException;

    String getPrice() throws RemoteException;

    wg1 getVideoController() throws RemoteException;

    IObjectWrapper2 getAdChoicesContent() throws RemoteException;

    void destroy() throws RemoteException;

    /**
     * A second raw List of images, separate from getImages.
     */
    List getImageList() throws RemoteException;

    ImageDescriptor getImage() throws RemoteException;
}
