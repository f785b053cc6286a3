package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface to a remote native ad. Every call can fail with RemoteException when the remote
 * side is unavailable.
 */
public interface NativeAdCallbackInterface extends IInterface {
    /**
     * Asset getters return opaque ParcelToken handles rather than views.
     */
    ParcelToken getAdChoicesContent() throws RemoteException;

    AdMetadata getAdMetadata() throws RemoteException;

    String getBody() throws RemoteException;

    String getCallToAction() throws RemoteException;

    Bundle getExtras() throws RemoteException;

    String getHeadline() throws RemoteException;

    ParcelToken getIcon() throws RemoteException;

    ImageDescriptor getIconDescriptor() throws RemoteException;

    List getImages() throws RemoteException;

    ParcelToken getMediaView() throws RemoteException;

    String getPrice() throws RemoteException;

    double getStarRating() throws RemoteException;

    String getStore() throws RemoteException;

    VideoController getVideoController() throws RemoteException;

    boolean hasOverlay() throws RemoteException;

    boolean hasVideoContent() throws RemoteException;

    /**
     * The ParcelToken parameters carry opaque handles to objects passed across the binder.
     */
    void recordImpression(ParcelToken parcelToken) throws RemoteException;

    void setAdView(ParcelToken parcelToken) throws RemoteException;

    void setOverlay(ParcelToken parcelToken) throws RemoteException;

    /**
     * Starts view tracking with three view handles. untrackViews ends it.
     */
    void trackViews(ParcelToken parcelToken, ParcelToken parcelToken2, ParcelToken parcelToken3) throws RemoteException;

    void untrackViews() throws RemoteException;
}
