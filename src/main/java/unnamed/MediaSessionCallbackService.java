/*
 * Declares seven remote calls for preparing or starting playback from a URI or media id, playing
 * from a search string, adding a list of Bundle items to a queue and requesting item information.
 * Each call returns void and takes a BundleResultCallback as its last argument.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * A binder interface. Any call may throw RemoteException, and results come back through the
 * BundleResultCallback argument rather than as return values.
 */
public interface MediaSessionCallbackService extends IInterface {

    void prepareFromUri(String uri, Bundle extras, Bundle requestCode, BundleResultCallback ret) throws RemoteException;

    void prepareFromMediaId(String mediaId, Bundle extras, Bundle requestCode, BundleResultCallback ret) throws RemoteException;

    void playFromSearch(String key, Bundle extras, BundleResultCallback ret) throws RemoteException;

    void play(String id, Bundle result, Bundle extras, BundleResultCallback ret) throws RemoteException;

    /**
     * items is a List of Bundles, one per item to add.
     */
    void addQueueItems(String result, List<Bundle> items, Bundle starter, BundleResultCallback ret) throws RemoteException;

    void requestItemInfo(String arg, Bundle result, BundleResultCallback consume) throws RemoteException;

    void playFromUri(String uri, Bundle extras, Bundle requestCode, BundleResultCallback ret) throws RemoteException;
}
