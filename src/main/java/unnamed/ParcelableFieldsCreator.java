package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.nearby.zzeh;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ParcelableFieldsCreator implements Parcelable.Creator {

	/**
	 * Create an instance from parcel.
	 *
	 * @param in The parcel to read from.
	 * @return A new instance.
	 */
	@Override
	public final Object createFromParcel(Parcel in) {
		// readHeader gives the end position of the object. Each loop pass reads one field header,
		// whose low 16 bits are the id.
		int validateObjectHeader = SafeParcelReader.validateObjectHeader(in);
		String first = null;
		String second = null;
		String third = null;
		byte[] bytes = null;
		// Absent fields keep these defaults: null strings and bytes, false boolean.
		boolean readBoolean = false;
		while (in.dataPosition() < validateObjectHeader) {
			int readHeader = in.readInt();
			switch (65535 & readHeader) {
				case 1:
					first = SafeParcelReader.createString(in, readHeader);
					break;
				case 2:
					second = SafeParcelReader.createString(in, readHeader);
					break;
				case 3:
					third = SafeParcelReader.createString(in, readHeader);
					break;
				case 4:
					readBoolean = SafeParcelReader.readBoolean(in, readHeader);
					break;
				case 5:
					bytes = SafeParcelReader.createByteArray(in, readHeader);
					break;
				default:
					SafeParcelReader.skipUnknownField(in, readHeader);
					break;
			}
		}
		SafeParcelReader.ensureAtEnd(in, validateObjectHeader);
		// The constructor takes the boolean (field 4) before the bytes (field 5), unlike the id
		// order.
		return new zzeh(first, second, third, readBoolean, bytes);
	}

	/**
	 * Create a new array of the Parcelable class.
	 *
	 * @param size Size of the array.
	 * @return An array of the Parcelable class, with every entry initialized to null.
	 */
	@Override
	public final Object[] newArray(int size) {
		return new zzeh[size];
	}
}
