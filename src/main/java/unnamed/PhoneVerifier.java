package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.internal.firebase_auth.zzfr;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Sends a phone verification SMS through Firebase and suspends until the callbacks report a
 * result.
 */
public final class PhoneVerifier {
    public final Executor networkExecutor;
    public final PhoneAuthState profileOnboardingData;
    public final PhoneAuthProvider phoneAuthProvider;
    public final CountdownTicker verificationCountDownTimer;
    public final long timeoutMillis;

    public PhoneVerifier(Executor networkExecutor, PhoneAuthState profileOnboardingData, PhoneAuthProvider phoneAuthProvider, CountdownTicker verificationCountDownTimer, long timeoutMillis) {
        ArgChecks.requireNonNull(networkExecutor, "networkExecutor");
        ArgChecks.requireNonNull(profileOnboardingData, "profileOnboardingData");
        ArgChecks.requireNonNull(phoneAuthProvider, "phoneAuthProvider");
        ArgChecks.requireNonNull(verificationCountDownTimer, "verificationCountDownTimer");
        this.networkExecutor = networkExecutor;
        this.profileOnboardingData = profileOnboardingData;
        this.phoneAuthProvider = phoneAuthProvider;
        this.verificationCountDownTimer = verificationCountDownTimer;
        this.timeoutMillis = timeoutMillis;
    }

    /**
     * Suspending call. The returned value is either a VerificationResult or the
     * coroutine-suspended marker.
     */
    public final Object sendVerificationCode(PhoneNumberInput phoneNumberInput, boolean resend, SuspendContinuation<? super VerificationResult> continuation) {
        PhoneAuthState phoneAuthState = this.profileOnboardingData;
        // The old resend token is read before the state is cleared, because it is needed if resend
        // is requested.
        PhoneAuthProvider.ForceResendingToken forceResendingToken = phoneAuthState.resendToken;
        phoneAuthState.clearCredential(null);
        PhoneAuthState resetState = this.profileOnboardingData;
        resetState.verificationId = null;
        resetState.resendToken = null;
        ArgChecks.requireNonNull(phoneNumberInput, "$this$copy");
        // A copy is stored so later changes to the caller's input do not affect the saved number.
        PhoneNumberInput copy = new PhoneNumberInput();
        copy.countryCode = phoneNumberInput.countryCode;
        copy.number = phoneNumberInput.number;
        resetState.phoneNumber = copy;
        resetState.phoneNumberLiveData.setValue(copy);
        SuspendedCall call = new SuspendedCall<>(CoroutineBuilders.intercepted(continuation), 1);
        call.initCancellability();
        VerificationCallbacks verificationCallbacks = new VerificationCallbacks(call, this, phoneNumberInput, resend, forceResendingToken);
        PhoneAuthProvider phoneAuthProvider = this.phoneAuthProvider;
        String phoneNumber = PhoneNumbers.format(phoneNumberInput);
        long timeout = this.timeoutMillis;
        TimeUnit timeoutUnit = TimeUnit.MILLISECONDS;
        Executor executor = this.networkExecutor;
        if (!resend) {
            forceResendingToken = null;
        }
        if (phoneAuthProvider == null) {
            throw null;
        }
        Preconditions.checkNotEmpty(phoneNumber);
        Preconditions.checkNotNull(executor);
        Preconditions.checkNotNull(verificationCallbacks);
        FirebaseAuth firebaseAuth = phoneAuthProvider.a;
        boolean forceResend = forceResendingToken != null;
        if (firebaseAuth == null) {
            throw null;
        }
        long timeoutSeconds = TimeUnit.SECONDS.convert(timeout, timeoutUnit);
        // Firebase accepts an auto-retrieval timeout of only 0 to 120 seconds. Fractions are
        // truncated, so 120999 ms becomes 120 s and is allowed.
        if (timeoutSeconds < 0 || timeoutSeconds > 120) {
            throw new IllegalArgumentException("We only support 0-120 seconds for sms-auto-retrieval timeout");
        }
        zzfr request = new zzfr(phoneNumber, timeoutSeconds, forceResend, null, firebaseAuth.i, null);
        if (firebaseAuth.g == null) {
            throw null;
        }
        AuthUtils authUtils = firebaseAuth.e;
        AppInstance app = firebaseAuth.a;
        if (authUtils == null) {
            throw null;
        }
        AuthTask task = new PhoneVerificationTask(request);
        task.setApp(app);
        synchronized (task.callbacks) {
            List callbacks = task.callbacks;
            Preconditions.checkNotNull(verificationCallbacks);
            callbacks.add(verificationCallbacks);
        }
        Preconditions.checkNotNull(executor);
        task.executor = executor;
        // Callbacks can fire on the executor before getResult. The cancellable call accepts a
        // resume at any point.
        authUtils.dispatch(authUtils.prepare(task), task);
        Object result = call.getResult();
        if (result == SuspendMarkers.COROUTINE_SUSPENDED) {
            ArgChecks.requireNonNull(continuation, "frame");
        }
        return result;
    }

    /**
     * Outcomes of a verification attempt. The singletons carry no data.
     */
    public static abstract class VerificationResult {
        public VerificationResult() {
        }

        public VerificationResult(UtilityHolder marker) {
        }

        public static final class Error extends VerificationResult {
            public final Exception e;

            public Error(Exception exception) {
                super(null);
                ArgChecks.requireNonNull(exception, "e");
                this.e = exception;
            }
        }

        public static final class AutoVerified extends VerificationResult {
            public final PhoneAuthCredential credential;

            public AutoVerified(PhoneAuthCredential phoneAuthCredential) {
                super(null);
                ArgChecks.requireNonNull(phoneAuthCredential, "credential");
                this.credential = phoneAuthCredential;
            }
        }

        public static final class CodeSent extends VerificationResult {
            public static final CodeSent INSTANCE = new CodeSent();

            public CodeSent() {
                super(null);
            }
        }

        public static final class InvalidCredential extends VerificationResult {
            public static final InvalidCredential INSTANCE = new InvalidCredential();

            public InvalidCredential() {
                super(null);
            }
        }

        public static final class NetworkFailure extends VerificationResult {
            public static final NetworkFailure INSTANCE = new NetworkFailure();

            public NetworkFailure() {
                super(null);
            }
        }
    }
}
