/*
 * Rebuilds a zzfu from a Parcel: it reads fields while the parcel position is below the bound from
 * v21.z, picks each field by the low 16 bits of its header and passes unknown ids to v21.y. Fields
 * absent from the parcel keep null or false.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.nearby.zzfh;
import com.google.android.gms.internal.nearby.zzfu;

public final class mh2 implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel accountNameParcel) {
		int startPosition = v21.z(accountNameParcel);
		IBinder iBinder = null;
		String[] requested = null;
		zzfh filter = null;
		boolean startStopped =false;
		while(accountNameParcel.dataPosition() < startPosition) {
			int fieldHeader = accountNameParcel.readInt();
			// Example: header 0x00100003 masks to 3, so that field goes to filter.
			switch (65535 & fieldHeader) {
				case 1:
					iBinder = v21.s(accountNameParcel, fieldHeader);
					break;
				case 2:
					requested = v21.j(accountNameParcel, fieldHeader);
					break;
				case 3:
					filter = v21.h(accountNameParcel, fieldHeader, zzfh.CREATOR);
					break;

				case 4:
					startStopped = v21.o(accountNameParcel, fieldHeader);
					break;
				default:
					v21.y(accountNameParcel, fieldHeader);
			}
		}
		// v21.n is called with the same bound once the loop ends.
		v21.n(accountNameParcel, startPosition);
		return new zzfu(iBinder, requested, filter, startStopped);
	}

	/**
	 * Returns a zzfu array of the requested size, as Parcelable.Creator requires.
	 */
	@Override
	public final Object[] newArray(int size) {
		return new zzfu[size];
	}
}
