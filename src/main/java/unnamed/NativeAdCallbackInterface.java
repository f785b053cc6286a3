/*
 * Binder interface for reading a native ad's text, image, rating and video assets and for
 * reporting impressions, the ad view, the overlay and view tracking back to the remote side. Every
 * method declares RemoteException, so callers must handle a failed remote call.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface NativeAdCallbackInterface extends IInterface {
    /**
     * Asset getters return opaque ObjectWrapper2 handles rather than views.
     */
    ObjectWrapper2 getAdChoicesContent() throws RemoteException;

    AdMetadata getAdMetadata() throws RemoteException;

    /**
     * The body, call to action, headline, price and store assets all come back as plain strings.
     */
    String getBody() throws RemoteException;

    String getCallToAction() throws RemoteException;

    /**
     * Bundle for extra data that the typed getters do not cover.
     */
    Bundle getExtras() throws RemoteException;

    String getHeadline() throws RemoteException;

    ObjectWrapper2 getIcon() throws RemoteException;

    ImageDescriptor getIconDescriptor() throws RemoteException;

    /**
     * Returns a raw List, so the signature does not fix the element type and callers must cast
     * each entry.
     */
    List getImages() throws RemoteException;

    ObjectWrapper2 getMediaView() throws RemoteException;

    String getPrice() throws RemoteException;

    /**
     * The rating is returned as a double.
     */
    double getStarRating() throws RemoteException;

    String getStore() throws RemoteException;

    VideoController getVideoController() throws RemoteException;

    /**
     * The two boolean queries report whether the ad has an overlay and whether it has video
     * content.
     */
    boolean hasOverlay() throws RemoteException;

    boolean hasVideoContent() throws RemoteException;

    /**
     * The ObjectWrapper2 parameters carry opaque handles to objects passed across the binder.
     */
    void recordImpression(ObjectWrapper2 parcelToken) throws RemoteException;

    void setAdView(ObjectWrapper2 parcelToken) throws RemoteException;

    void setOverlay(ObjectWrapper2 parcelToken) throws RemoteException;

    /**
     * Takes three wrapped handles in one call, and the remote side tells them apart only by their
     * order.
     */
    void trackViews(ObjectWrapper2 parcelToken, ObjectWrapper2 parcelToken2, ObjectWrapper2 parcelToken3) throws RemoteException;

    void untrackViews() throws RemoteException;
}
