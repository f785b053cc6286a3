package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.AccountChangeEvent;
import com.google.android.gms.auth.AccountChangeEventsResponse;

import java.util.ArrayList;

public final class AccountChangeEventsResponseCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		ArrayList list = null;
		int j = ParcelReader.readHeader(parcel);
		int i = 0;
		while (parcel.dataPosition() < j) {
			int l = parcel.readInt();
			switch (0xffff & l) {
				default:
					ParcelReader.skipUnknownField(parcel, l);
					break;
				case 1:
					i = ParcelReader.readIntField(parcel, l);
					break;
				case 2:
					list = ParcelReader.readTypedList(parcel, l, AccountChangeEvent.CREATOR);
					break;
			}
		}
		ParcelReader.ensureEnd(parcel, j);
		// The response's public constructor sets the current version itself.
		return new AccountChangeEventsResponse(list);
	}

	@Override
	public final Object[] newArray(int i) {
		return new AccountChangeEventsResponse[i];
	}
}
