/*
 * Binder interface to a native ad held behind IInterface. Callers read its text, price, rating,
 * icon, images, media and extras. They also pass views wrapped in ObjectWrapper2 to track, untrack
 * or click, and they record impressions. Every method can throw RemoteException when the call to
 * the other side fails.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface NativeAdProxy extends IInterface {
    String getAdvertiser() throws RemoteException;

    String getBody() throws RemoteException;

    String getCallToAction() throws RemoteException;

    void handleClick(ObjectWrapper2 view) throws RemoteException;

    String getStore() throws RemoteException;

    /**
     * The container, clickable and non-clickable views go in as three separately wrapped objects,
     * while untrackView takes one.
     */
    void trackView(ObjectWrapper2 containerView, ObjectWrapper2 clickableViews, ObjectWrapper2 nonClickableViews) throws RemoteException;

    void recordImpression() throws RemoteException;

    float getMediaContentAspectRatio() throws RemoteException;

    ObjectWrapper2 getAdChoicesContent() throws RemoteException;

    void untrackView(ObjectWrapper2 view) throws RemoteException;

    ObjectWrapper2 getMediaView() throws RemoteException;

    boolean getOverrideClickHandling() throws RemoteException;

    float getCurrentTime() throws RemoteException;

    ImageDescriptor getIcon() throws RemoteException;

    VideoControllerProxy getVideoController() throws RemoteException;

    float getVideoDuration() throws RemoteException;

    /**
     * Returns a raw List, so the element type is not checked at compile time.
     */
    List getImages() throws RemoteException;

    Bundle getExtras() throws RemoteException;

    ObjectWrapper2 getNativeAdObject() throws RemoteException;

    String getHeadline() throws RemoteException;

    AttributionInfo getAttribution() throws RemoteException;

    double getStarRating() throws RemoteException;

    String getPrice() throws RemoteException;

    boolean getOverrideImpressionRecording() throws RemoteException;
}
