/*
 * Two-argument factory that builds a PhoneVerifier from four parts plus the constant 60000L. The
 * parts are the network executor, the PhoneAuthState and CountdownTicker resolved from the first
 * argument, and a PhoneAuthProvider over the default FirebaseApp's FirebaseAuth. The second
 * argument is only null-checked, and INSTANCE is shared because the factory holds no state.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthProvider;

import java.util.concurrent.ExecutorService;

public final class PhoneVerificationFactory extends Lambda implements TwoArgFunction {
    public static final PhoneVerificationFactory INSTANCE = new PhoneVerificationFactory();

    public PhoneVerificationFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object visionScope, Object chatsViewModel) {
        // Both arguments are cast before the checks. A wrong type therefore fails with
        // ClassCastException, and a null fails with NullPointerException from Intrinsics.
        Intrinsics.checkNotNullParameter((ObservableFormat)visionScope, "$receiver");
        Intrinsics.checkNotNullParameter((ArgsHolder2)chatsViewModel, "it");
        ExecutorService network = ((ExecutorsProvider) AppContext.getExecutors()).networkExecutor;
        Intrinsics.checkNotNullExpressionValue(network, "App.getExecutorProvider().network()");
        Object stateHolder = ((ObservableFormat)visionScope).get(Reflection.getOrCreateKotlinClass(PhoneAuthState.class), null, null);
        PhoneAuthProvider provider = new PhoneAuthProvider(FirebaseAuth.getInstance(FirebaseApp.getInstance()));
        Intrinsics.checkNotNullExpressionValue(provider, "PhoneAuthProvider.getInstance()");
        return new PhoneVerifier(network,
                (PhoneAuthState)stateHolder,
                provider,
                (CountdownTicker)((ObservableFormat)visionScope).get(Reflection.getOrCreateKotlinClass(CountdownTicker.class), null, null),
                60000L);
    }
}
