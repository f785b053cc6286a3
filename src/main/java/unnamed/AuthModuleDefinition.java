package unnamed;

import com.google.firebase.auth.FirebaseAuth;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class AuthModuleDefinition extends Lambda implements Function2 {
    public static final AuthModuleDefinition INSTANCE = new AuthModuleDefinition();

    public AuthModuleDefinition() {
        // Arity 2 matches Function2; the second argument is never read.
        super(2);
    }

    @Override
    public Object invoke(Object scopeArg, Object parametersArg) {
        ObservableFormat scope = (ObservableFormat) scopeArg;
        // The profile storage is looked up twice, once cast to TextStore (it keeps the tokens). The two Function0 values
        // differ only by qualifier, huid_provider and aid_provider, so swapping the qualifiers
        // swaps the arguments. FirebaseAuth comes from its singleton, not the scope.
        return new SignInUseCase(
                (PhoneAuthState) scope.get(Reflection.getOrCreateKotlinClass(PhoneAuthState.class), null, null),
                FirebaseAuth.getInstance(),
                (OAuth2Api) scope.get(Reflection.getOrCreateKotlinClass(OAuth2Api.class), null, null),
                (UserProfileRepository) scope.get(Reflection.getOrCreateKotlinClass(UserProfileRepository.class), null, null),
                (NetworkDependency) scope.get(Reflection.getOrCreateKotlinClass(NetworkDependency.class), null, null),
                (TextStore) scope.get(Reflection.getOrCreateKotlinClass(UserProfileStorage.class), null, null),
                (UserProfileStorage) scope.get(Reflection.getOrCreateKotlinClass(UserProfileStorage.class), null, null),
                (Function0) scope.get(Reflection.getOrCreateKotlinClass(Function0.class),
                        new StringValue("huid_provider"), null
                ),
                (Function0) scope.get(Reflection.getOrCreateKotlinClass(Function0.class),
                        new StringValue("aid_provider"), null),
                true);
    }
}
