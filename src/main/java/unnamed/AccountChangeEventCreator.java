package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.AccountChangeEvent;

/**
 * Rebuilds an AccountChangeEvent from a parcel whose fields are tagged by id in the low 16 bits of
 * each header.
 */
public final class AccountChangeEventCreator implements Parcelable.Creator<AccountChangeEvent> {
    @Override
    public final AccountChangeEvent createFromParcel(Parcel parcel) {
        int eventIndex = 0;
        int end = ParcelReader.readHeader(parcel);
        long timestamp = 0;
        String accountName = null;
        String changeData = null;
        int version = 0;
        int changeType = 0;

        // Fields may come in any order; absent ones keep the defaults set above.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch (0xffff & header) {
                case 1:
                    version = ParcelReader.readInt(parcel, header);
                    break;

                case 2:
                    timestamp = ParcelReader.readLong(parcel, header);
                    break;

                case 3:
                    accountName = ParcelReader.readString(parcel, header);
                    break;

                case 4:
                    changeType = ParcelReader.readInt(parcel, header);
                    break;

                case 5:
                    eventIndex = ParcelReader.readInt(parcel, header);
                    break;

                case 6:
                    changeData = ParcelReader.readString(parcel, header);
                    break;

                // Unknown field ids are skipped, so data written with extra fields still reads.
                default:
                    ParcelReader.skip(parcel, header);
                    break;
            }
        }

        // Checks that reading stopped exactly at the end of the declared block.
        ParcelReader.finish(parcel, end);
        // The event's public constructor sets the current version itself.
        return new AccountChangeEvent(timestamp, accountName, changeType, eventIndex, changeData);
    }

    @Override
    public final AccountChangeEvent[] newArray(int i) {
        return new AccountChangeEvent[i];
    }
}
