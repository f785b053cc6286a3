/*
 * Binder interface with one method. Given a wrapped context, ad unit name, video options and two
 * int settings, it returns the IBinder of a new ad loader.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzum;

public interface IAdLoaderFactory extends IInterface {
    IBinder newAdLoaderBinder(ObjectWrapper2 context, zzum info, String adUnitName, VideoOptions parserOptions, int flags, int filterLevel) throws RemoteException;
}
