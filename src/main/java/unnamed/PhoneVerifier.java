/*
 * Sends a phone verification code through Firebase phone authentication and returns the outcome
 * from a suspending Kotlin call. sendVerificationCode clears the verification fields of the shared
 * PhoneAuthState, stores a copy of the number there, then hands a VerificationCallbacks bound to a
 * cancellable continuation to PhoneAuthProvider.verifyPhoneNumber. Those callbacks later fill
 * PhoneAuthState and resume the continuation with one VerificationResult subclass.
 */
package unnamed;

import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CancellableContinuationImpl;

public final class PhoneVerifier {
    public final Executor networkExecutor;
    /**
     * Shared state that both this class and VerificationCallbacks read and write.
     */
    public final PhoneAuthState profileOnboardingData;
    public final PhoneAuthProvider phoneAuthProvider;
    /**
     * Restarted by VerificationCallbacks each time a code is sent.
     */
    public final CountdownTicker verificationCountDownTimer;
    /**
     * Given to the provider as the auto-retrieval timeout, in milliseconds.
     */
    public final long timeoutMillis;

    public PhoneVerifier(Executor networkExecutor, PhoneAuthState profileOnboardingData, PhoneAuthProvider phoneAuthProvider, CountdownTicker verificationCountDownTimer, long timeoutMillis) {
        Intrinsics.checkNotNullParameter(networkExecutor, "networkExecutor");
        Intrinsics.checkNotNullParameter(profileOnboardingData, "profileOnboardingData");
        Intrinsics.checkNotNullParameter(phoneAuthProvider, "phoneAuthProvider");
        Intrinsics.checkNotNullParameter(verificationCountDownTimer, "verificationCountDownTimer");
        this.networkExecutor = networkExecutor;
        this.profileOnboardingData = profileOnboardingData;
        this.phoneAuthProvider = phoneAuthProvider;
        this.verificationCountDownTimer = verificationCountDownTimer;
        this.timeoutMillis = timeoutMillis;
    }

    /**
     * Returns either the result itself or COROUTINE_SUSPENDED, as compiled suspend functions do;
     * with resend true the token saved by the previous send is reused.
     */
    public final Object sendVerificationCode(Phonenumber.PhoneNumber phoneNumberInput, boolean resend, Continuation<? super VerificationResult> continuation) {
        // Read before the reset below clears it, so a resend can still pass the token from the
        // last onCodeSent.
        PhoneAuthProvider.ForceResendingToken forceResendingToken = this.profileOnboardingData.resendToken;
        this.profileOnboardingData.clearCredential(null);
        PhoneAuthState resetState = this.profileOnboardingData;
        resetState.verificationId = null;
        resetState.resendToken = null;
        Intrinsics.checkNotNullParameter(phoneNumberInput, "$this$copy");
        // The state gets a new object, so later changes to the caller's number don't show there;
        // the leading-zero fields are copied only when set, keeping the copy's has-flags equal to
        // the input's.
        Phonenumber.PhoneNumber copy = new Phonenumber.PhoneNumber();
        copy.setCountryCode(phoneNumberInput.getCountryCode());
        copy.setNationalNumber(phoneNumberInput.getNationalNumber());
        if (phoneNumberInput.hasItalianLeadingZero()) {
            copy.setItalianLeadingZero(phoneNumberInput.isItalianLeadingZero());
        }
        if (phoneNumberInput.hasNumberOfLeadingZeros()) {
            copy.setNumberOfLeadingZeros(phoneNumberInput.getNumberOfLeadingZeros());
        }
        resetState.user = copy;
        resetState.userLiveData.setValue(copy);
        // Wraps the caller's continuation so the callbacks can resume this call;
        // initCancellability must run before it is handed out.
        CancellableContinuationImpl<VerificationResult> call = new CancellableContinuationImpl<>(IntrinsicsKt.intercepted(continuation), 1);
        call.initCancellability();
        VerificationCallbacks verificationCallbacks = new VerificationCallbacks(call, this, phoneNumberInput, resend, forceResendingToken);
        String phoneNumber = NotificationHelper.toE164(phoneNumberInput);
        long timeout = this.timeoutMillis;
        TimeUnit timeoutUnit = TimeUnit.MILLISECONDS;
        // The saved token goes to the provider only for a resend; a first send passes null.
        if (!resend) {
            forceResendingToken = null;
        }
        if (phoneAuthProvider == null) {
            throw null;
        }
        // The auto-retrieval timeout must be 0 to 120 seconds (fractions truncated, so 120999 ms
        // is allowed); the provider checks it.
        phoneAuthProvider.verifyPhoneNumber(phoneNumber, timeout, timeoutUnit, this.networkExecutor, verificationCallbacks, forceResendingToken);
        // If a callback already resumed the continuation during verifyPhoneNumber this is the
        // result itself; otherwise it is COROUTINE_SUSPENDED and the caller waits for a callback.
        Object result = call.getResult();
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            Intrinsics.checkNotNullParameter(continuation, "frame");
        }
        return result;
    }

    /**
     * Outcome of one verification request; every subclass passes null to the marker constructor,
     * which ignores it.
     */
    public static abstract class VerificationResult {
        public VerificationResult() {
        }

        public VerificationResult(UtilityHolder marker) {
        }

        /**
         * Any failure not matched to a specific case, carrying its exception.
         */
        public static final class Error extends VerificationResult {
            public final Exception e;

            public Error(Exception exception) {
                super(null);
                Intrinsics.checkNotNullParameter(exception, "e");
                this.e = exception;
            }
        }

        /**
         * Verification finished without a typed code; carries the credential that is also stored
         * in PhoneAuthState.
         */
        public static final class AutoVerified extends VerificationResult {
            public final PhoneAuthCredential credential;

            public AutoVerified(PhoneAuthCredential phoneAuthCredential) {
                super(null);
                Intrinsics.checkNotNullParameter(phoneAuthCredential, "credential");
                this.credential = phoneAuthCredential;
            }
        }

        /**
         * A code was sent; the verification id and resend token are already in PhoneAuthState.
         */
        public static final class CodeSent extends VerificationResult {
            public static final CodeSent INSTANCE = new CodeSent();

            public CodeSent() {
                super(null);
            }
        }

        /**
         * Produced for an InvalidCredentialsException from the provider.
         */
        public static final class InvalidCredential extends VerificationResult {
            public static final InvalidCredential INSTANCE = new InvalidCredential();

            public InvalidCredential() {
                super(null);
            }
        }

        /**
         * Produced for a RequestLimitException from the provider.
         */
        public static final class NetworkFailure extends VerificationResult {
            public static final NetworkFailure INSTANCE = new NetworkFailure();

            public NetworkFailure() {
                super(null);
            }
        }
    }
}
