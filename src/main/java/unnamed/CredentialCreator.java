/*
 * Rebuilds a Credential from a safe-parcel encoded Parcel. It first reads the object header to
 * learn where the payload ends, then loops over tagged fields and routes each one by its field id
 * into a local. Finally it passes all the locals to the Credential constructor. Unrecognised field
 * ids are skipped, so extra fields from a writer do not stop the read.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.IdToken;

import java.util.ArrayList;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class CredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is the absolute parcel position where this object's data stops, and the loop must
        // not read past it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String id = null;
        String name = null;
        Uri profilePictureUri = null;
        ArrayList idTokens = null;
        String password = null;
        String accountType = null;
        String givenName = null;
        String familyName = null;
        // Fields may arrive in any order; any field absent from the parcel stays null in the
        // result.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The field id is stored in the low 16 bits of the header
            switch (0xffff & header) {
                case 1:
                    id = SafeParcelReader.createString(parcel, header);
                    continue;
                case 2:
                    name = SafeParcelReader.createString(parcel, header);
                    continue;
                case 3:
                    profilePictureUri = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                    continue;
                case 4:
                    idTokens = SafeParcelReader.createTypedList(parcel, header, IdToken.CREATOR);
                    continue;
                case 5:
                    password = SafeParcelReader.createString(parcel, header);
                    continue;
                case 6:
                    accountType = SafeParcelReader.createString(parcel, header);
                    continue;
                case 9:
                    givenName = SafeParcelReader.createString(parcel, header);
                    continue;
                case 10:
                    familyName = SafeParcelReader.createString(parcel, header);
                    continue;
                // Ids 7, 8 and any other unknown id land here; skipping moves past the field's
                // payload, so the next readInt lands on the next field header.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
            }
        }
        // Fails if the read position is not exactly at end after the loop.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new Credential(id, name, profilePictureUri, idTokens, password, accountType, givenName, familyName);
    }

    @Override
    public final Object[] newArray(int i) {
        // Returns i empty slots typed as Credential.
        return new Credential[i];
    }
}
