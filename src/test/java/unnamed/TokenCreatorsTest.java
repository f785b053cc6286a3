/*
 * Writes objects with SafeParcelWriter and reads them back through IdTokenCreator and
 * TokenInfoCreator. The fields are written out of id order, so the readers must place each field
 * by its id, not by its position.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import com.google.android.gms.auth.api.credentials.IdToken;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.nearby.zzel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The safe-parcel creators of IdToken and of the token info zzel: known fields are read, unknown
// ones skipped, and the parcel is left just past the object.
@RunWith(RobolectricTestRunner.class)
public class TokenCreatorsTest {
    @Test
    public void idTokenReadsBothStringsAndSkipsUnknownFields() {
        Parcel parcel = Parcel.obtain();
        // The header reserves room for the object's size, which finishObjectHeader fills in, so a
        // reader knows where the object ends.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, "com.example", false);
        // The IdToken reader does not use field 7, so it must skip it by its written length.
        SafeParcelWriter.writeLong(parcel, 7, 42L);
        SafeParcelWriter.writeString(parcel, 2, "token", false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
        parcel.writeInt(99);
        // Rewinds so the creator starts reading at the header.
        parcel.setDataPosition(0);

        IdToken token = (IdToken) new IdTokenCreator().createFromParcel(parcel);

        assertEquals("com.example", token.getAccountType());
        assertEquals("token", token.getIdToken());
        // 99 comes next only if the creator read exactly to the end of the object.
        assertEquals(99, parcel.readInt());
        parcel.recycle();
    }

    @Test
    public void tokenInfoReadsKnownFieldsAndSkipsOthers() {
        Parcel parcel = Parcel.obtain();
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // Field 9 is not read into info, so it has to be skipped.
        SafeParcelWriter.writeString(parcel, 9, "from a newer writer", false);
        // The array comes before fields 1 and 2, yet each value lands in its own field.
        SafeParcelWriter.writeByteArray(parcel, 3, new byte[] {1, 2}, false);
        SafeParcelWriter.writeString(parcel, 1, "token", false);
        SafeParcelWriter.writeInt(parcel, 2, 7);
        SafeParcelWriter.finishObjectHeader(parcel, start);
        parcel.writeInt(42);
        parcel.setDataPosition(0);

        zzel info = (zzel) new TokenInfoCreator().createFromParcel(parcel);
        assertEquals("token", info.token);
        assertEquals(7, info.type);
        assertArrayEquals(new byte[] {1, 2}, info.data);
        assertEquals(42, parcel.readInt());
        parcel.recycle();
    }
}
