/*
 * Declares the calls of a remote auth service as a binder interface. Every method returns void and
 * takes a ServiceInterface2 as its last argument, so any result has to come back through that
 * object. Any call can throw RemoteException when the binder transaction fails. Most calls take
 * one request object. Several of the deprecated calls take raw strings or credential objects
 * instead.
 */
package unnamed;

import android.os.IInterface;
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

/**
 * Any implementation has to provide all sixteen calls, the deprecated ones included.
 */
public interface AuthService extends IInterface {
	void createAuthUri(zzdq zzdq, ServiceInterface2 serviceInterface2) throws RemoteException;

	@Deprecated
	void signInWithAssertion(zzgc zzgc, ServiceInterface2 serviceInterface2) throws RemoteException;

	void getAccountInfo(zzdm zzdm, ServiceInterface2 serviceInterface2) throws RemoteException;

	void signInWithEmail(zzds zzds, ServiceInterface2 serviceInterface2) throws RemoteException;

	@Deprecated
	void signUpWithPassword(String str, String str2, String str3, ServiceInterface2 serviceInterface2) throws RemoteException;

	@Deprecated
	void updateProfile(zzfr zzfr, ServiceInterface2 serviceInterface2) throws RemoteException;

	void createUserWithEmail(zzcq zzcq, ServiceInterface2 serviceInterface2) throws RemoteException;

	void deleteAccount(zzcw zzcw, ServiceInterface2 serviceInterface2) throws RemoteException;

	@Deprecated
	void verifyPhoneNumber(PhoneAuthCredential phoneAuthCredential, ServiceInterface2 serviceInterface2) throws RemoteException;

	void getToken(zzcu zzcu, ServiceInterface2 serviceInterface2) throws RemoteException;

	void changePassword(zzdg zzdg, ServiceInterface2 serviceInterface2) throws RemoteException;

	@Deprecated
	void linkWithAssertion(String str, zzgc zzgc, ServiceInterface2 serviceInterface2) throws RemoteException;

	@Deprecated
	void sendPasswordResetEmail(String str, ServiceInterface2 serviceInterface2) throws RemoteException;

	@Deprecated
	void linkWithEmail(EmailAuthCredential emailAuthCredential, ServiceInterface2 serviceInterface2) throws RemoteException;

	@Deprecated
	void resetPassword(String str, String str2, ServiceInterface2 serviceInterface2) throws RemoteException;

	void updateEmail(zzdu zzdu, ServiceInterface2 serviceInterface2) throws RemoteException;

	void sendEmailVerification(zzcy zzcy, ServiceInterface2 serviceInterface2) throws RemoteException;

	@Deprecated
	void linkWithPhone(String str, PhoneAuthCredential phoneAuthCredential, ServiceInterface2 serviceInterface2)
			throws RemoteException;
}
