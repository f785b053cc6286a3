package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.nearby.zzgg;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class EmptyParcelableCreator implements Parcelable.Creator {

	/**
	 * Create an instance from parcel.
	 *
	 * @param in The parcel to read from.
	 * @return A new instance.
	 */
	@Override
	public final Object createFromParcel(Parcel in) {
		int end = SafeParcelReader.validateObjectHeader(in);
		// Every field is skipped. The loop still has to reach end so validateEnd sees the whole
		// object consumed.
		while (in.dataPosition() < end) {
			SafeParcelReader.skipUnknownField(in, in.readInt());
		}
		SafeParcelReader.ensureAtEnd(in, end);
		return new zzgg();
	}

	/**
	 * Create a new array of the Parcelable class.
	 *
	 * @param size Size of the array.
	 * @return An array of the Parcelable class, with every entry initialized to null.
	 */
	@Override
	public final Object[] newArray(int size) {
		return new zzgg[size];
	}
}
