/*
 * Client-side binder proxy for a remote Firebase auth service. Each request method writes the
 * interface token into a new Parcel, then its arguments in a fixed order, with the caller's
 * callback binder last. It then passes the parcel to transactChecked with a fixed transaction
 * code. transactChecked makes a blocking two-way call, rethrows any exception the service wrote
 * into the reply, and recycles both parcels. No method reads a result from the reply; answers
 * reach the caller through the callback binder sent with each request.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.firebase_auth.zzcq;
import com.google.android.gms.internal.firebase_auth.zzcu;
import com.google.android.gms.internal.firebase_auth.zzcw;
import com.google.android.gms.internal.firebase_auth.zzcy;
import com.google.android.gms.internal.firebase_auth.zzdg;
import com.google.android.gms.internal.firebase_auth.zzdm;
import com.google.android.gms.internal.firebase_auth.zzdq;
import com.google.android.gms.internal.firebase_auth.zzds;
import com.google.android.gms.internal.firebase_auth.zzdu;
import com.google.android.gms.internal.firebase_auth.zzfr;
import com.google.android.gms.internal.firebase_auth.zzgc;
import com.google.firebase.auth.EmailAuthCredential;
import com.google.firebase.auth.PhoneAuthCredential;

public final class FirebaseAuthProxy implements AuthService, IInterface {
    /**
     * Written at the head of every request. The receiving stub checks it before decoding, so it
     * must equal the service's declared descriptor.
     */
    public final String descriptor;
    public final IBinder remote;

    public FirebaseAuthProxy(IBinder binder) {
        remote = binder;
        this.descriptor = "com.google.firebase.auth.api.internal.IFirebaseAuthService";
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    /**
     * Sent as code 122, with the request parcelable first and the callback binder second. The
     * service reads the fields in that order.
     */
    @Override
    public final void changePassword(zzdg changePasswordRequest, ServiceInterface2 serviceInterface2) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelWriter.writeParcelable(obtainRequestParcel, changePasswordRequest);
        ParcelWriter.writeBinder(obtainRequestParcel, serviceInterface2);
        transactChecked(122, obtainRequestParcel);
    }

    /**
     * Code 108, using the same request-then-callback layout as the other single-request methods.
     */
    @Override
    public final void createAuthUri(zzdq createAuthUriRequest, ServiceInterface2 serviceInterface2) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelWriter.writeParcelable(obtainRequestParcel, createAuthUriRequest);
        ParcelWriter.writeBinder(obtainRequestParcel, serviceInterface2);
        transactChecked(108, obtainRequestParcel);
    }

    /**
     * Code 101, request then callback. Any RemoteException from transactChecked reaches the caller
     * after the parcels are recycled.
     */
    @Override
    public final void createUserWithEmail(zzcq createUserRequest, ServiceInterface2 serviceInterface2) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelWriter.writeParcelable(obtainRequestParcel, createUserRequest);
        ParcelWriter.writeBinder(obtainRequestParcel, serviceInterface2);
        transactChecked(101, obtainRequestParcel);
    }

    /**
     * Code 112, request then callback.
     */
    @Override
    public final void deleteAccount(zzcw deleteAccountRequest, ServiceInterface2 serviceInterface2) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelWriter.writeParcelable(obtainRequestParcel, deleteAccountRequest);
        ParcelWriter.writeBinder(obtainRequestParcel, serviceInterface2);
        transactChecked(112, obtainRequestParcel);
    }

    /**
     * Code 103, request then callback.
     */
    @Override
    public final void getAccountInfo(zzdm getAccountInfoRequest, ServiceInterface2 serviceInterface2) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelWriter.writeParcelable(obtainRequestParcel, getAccountInfoRequest);
        ParcelWriter.writeBinder(obtainRequestParcel, serviceInterface2);
        transactChecked(103, obtainRequestParcel);
    }

    /**
     * Code 111, request then callback.
     */
    @Override
    public final void getToken(zzcu getTokenRequest, ServiceInterface2 serviceInterface2) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelWriter.writeParcelable(obtainRequestParcel, getTokenRequest);
        ParcelWriter.writeBinder(obtainRequestParcel, serviceInterface2);
        transactChecked(111, obtainRequestParcel);
    }

    /**
     * Code 12 takes three fields in order: the string, the parcelable, then the callback. A null
     * string is still written and reads back as null.
     */
    @Override
    public final void linkWithAssertion(String value, zzgc linkParams, ServiceInterface2 serviceInterface2) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        obtainRequestParcel.writeString(value);
        ParcelWriter.writeParcelable(obtainRequestParcel, linkParams);
        ParcelWriter.writeBinder(obtainRequestParcel, serviceInterface2);
        transactChecked(12, obtainRequestParcel);
    }

    /**
     * Code 29, with the email credential followed by the callback.
     */
    @Override
    public final void linkWithEmail(EmailAuthCredential emailAuthCredential, ServiceInterface2 serviceInterface2) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelWriter.writeParcelable(obtainRequestParcel, emailAuthCredential);
        ParcelWriter.writeBinder(obtainRequestParcel, serviceInterface2);
        transactChecked(29, obtainRequestParcel);
    }

    /**
     * Code 24, with the string written ahead of the credential, following the same layout as code
     * 12.
     */
    @Override
    public final void linkWithPhone(String value, PhoneAuthCredential phoneAuthCredential, ServiceInterface2 serviceInterface2) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        obtainRequestParcel.writeString(value);
        ParcelWriter.writeParcelable(obtainRequestParcel, phoneAuthCredential);
        ParcelWriter.writeBinder(obtainRequestParcel, serviceInterface2);
        transactChecked(24, obtainRequestParcel);
    }

    /**
     * Parcel.obtain draws from a shared pool, so every parcel made here must reach
     * transactChecked, which recycles it.
     */
    public final Parcel obtainRequestParcel() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.descriptor);
        return obtain;
    }

    /**
     * Code 8 sends two strings and the callback, with no parcelable.
     */
    @Override
    public final void resetPassword(String first, String second, ServiceInterface2 serviceInterface2) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        obtainRequestParcel.writeString(first);
        obtainRequestParcel.writeString(second);
        ParcelWriter.writeBinder(obtainRequestParcel, serviceInterface2);
        transactChecked(8, obtainRequestParcel);
    }

    /**
     * Code 124, request then callback.
     */
    @Override
    public final void sendEmailVerification(zzcy verificationParams, ServiceInterface2 serviceInterface2) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelWriter.writeParcelable(obtainRequestParcel, verificationParams);
        ParcelWriter.writeBinder(obtainRequestParcel, serviceInterface2);
        transactChecked(124, obtainRequestParcel);
    }

    /**
     * Code 1 sends a single string before the callback.
     */
    @Override
    public final void sendPasswordResetEmail(String value, ServiceInterface2 serviceInterface2) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        obtainRequestParcel.writeString(value);
        ParcelWriter.writeBinder(obtainRequestParcel, serviceInterface2);
        transactChecked(1, obtainRequestParcel);
    }

    /**
     * Code 3 sends the same parcelable type as code 12 but without the leading string.
     */
    @Override
    public final void signInWithAssertion(zzgc linkParams, ServiceInterface2 serviceInterface2) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelWriter.writeParcelable(obtainRequestParcel, linkParams);
        ParcelWriter.writeBinder(obtainRequestParcel, serviceInterface2);
        transactChecked(3, obtainRequestParcel);
    }

    /**
     * Code 129, with the sign-in parameters followed by the callback.
     */
    @Override
    public final void signInWithEmail(zzds signInParams, ServiceInterface2 serviceInterface2) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelWriter.writeParcelable(obtainRequestParcel, signInParams);
        ParcelWriter.writeBinder(obtainRequestParcel, serviceInterface2);
        transactChecked(129, obtainRequestParcel);
    }

    /**
     * Code 11 sends three strings in order before the callback. Swapping them at either end
     * changes which value the service reads for each.
     */
    @Override
    public final void signUpWithPassword(String first, String second, String third, ServiceInterface2 serviceInterface2) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        obtainRequestParcel.writeString(first);
        obtainRequestParcel.writeString(second);
        obtainRequestParcel.writeString(third);
        ParcelWriter.writeBinder(obtainRequestParcel, serviceInterface2);
        transactChecked(11, obtainRequestParcel);
    }

    /**
     * Code 123, request then callback.
     */
    @Override
    public final void updateEmail(zzdu updateEmailRequest, ServiceInterface2 serviceInterface2) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelWriter.writeParcelable(obtainRequestParcel, updateEmailRequest);
        ParcelWriter.writeBinder(obtainRequestParcel, serviceInterface2);
        transactChecked(123, obtainRequestParcel);
    }

    /**
     * Code 22, request then callback.
     */
    @Override
    public final void updateProfile(zzfr updateProfileRequest, ServiceInterface2 serviceInterface2) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelWriter.writeParcelable(obtainRequestParcel, updateProfileRequest);
        ParcelWriter.writeBinder(obtainRequestParcel, serviceInterface2);
        transactChecked(22, obtainRequestParcel);
    }

    /**
     * Code 23 sends a phone credential alone, while code 24 adds a string before it.
     */
    @Override
    public final void verifyPhoneNumber(PhoneAuthCredential phoneAuthCredential, ServiceInterface2 serviceInterface2) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelWriter.writeParcelable(obtainRequestParcel, phoneAuthCredential);
        ParcelWriter.writeBinder(obtainRequestParcel, serviceInterface2);
        transactChecked(23, obtainRequestParcel);
    }

    /**
     * Flag 0 makes this a two-way call that blocks until the service replies. readException on the
     * reply throws if the service reported a failure and otherwise returns normally. Both parcels
     * are recycled even when transact or readException throws, so callers must not touch the
     * request parcel after this call.
     */
    public final void transactChecked(int i, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.remote.transact(i, parcel, obtain, 0);
            obtain.readException();
        } finally {
            parcel.recycle();
            obtain.recycle();
        }
    }
}
