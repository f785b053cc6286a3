/*
 * Binder proxy for the mobile ads settings-manager creator interface; getBinder writes a wrapped
 * object and an int, sends transaction code 1 and reads a binder back from the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class MobileAdsSettingManagerCreatorProxy extends BinderProxy2 implements
		AdsClientInterface {

	public MobileAdsSettingManagerCreatorProxy(IBinder binder) {
		super(binder,
			"com.google.android.gms.ads.internal.client.IMobileAdsSettingManagerCreator");
	}

	@Override
	public final IBinder getBinder(ObjectWrapper2 wrapper, int value) throws RemoteException {
		Parcel parcel = this.obtainParcel();
		ParcelHelper.writeInterface(parcel, wrapper);
		parcel.writeInt(value);
		// parcel now refers to the reply, which is recycled once the binder has been read from it.
		parcel = this.transact(1, parcel);
		IBinder b = parcel.readStrongBinder();
		parcel.recycle();
		return b;
	}
}
