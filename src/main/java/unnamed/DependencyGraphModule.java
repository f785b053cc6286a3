/*
 * Singleton two-argument Kotlin lambda that builds an EditProfileViewModel, resolving each of its
 * six constructor dependencies from the receiver by Kotlin class, with two null arguments.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class DependencyGraphModule extends Lambda implements TwoArgFunction {
    public static final DependencyGraphModule INSTANCE = new DependencyGraphModule();

    public DependencyGraphModule() {
        // Declares arity 2 to the Kotlin Lambda base.
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object args) {
        final ObservableFormat observableFormat = (ObservableFormat) receiver;
        // Arguments of the wrong type fail here with ClassCastException, before the null checks
        // run.
        final ArgsHolder2 argsHolder2 = (ArgsHolder2) args;
        Intrinsics.checkNotNullParameter(observableFormat, "$receiver");
        Intrinsics.checkNotNullParameter(argsHolder2, "it");
        // Dependencies are resolved left to right in constructor order; the ArgsHolder2 is
        // null-checked above but never passed on.
        return new EditProfileViewModel((EnterPhoneNumberNavigator) observableFormat.get(Reflection.getOrCreateKotlinClass(EnterPhoneNumberNavigator.class), null, null), (UserProfileStorage) observableFormat.get(Reflection.getOrCreateKotlinClass(UserProfileStorage.class), null, null), (UploadProfileUseCase) observableFormat.get(Reflection.getOrCreateKotlinClass(UploadProfileUseCase.class), null, null), (UserProfileDependencies) observableFormat.get(Reflection.getOrCreateKotlinClass(UserProfileDependencies.class), null, null), (CopyProfilePictureToHypeUseCase) observableFormat.get(Reflection.getOrCreateKotlinClass(CopyProfilePictureToHypeUseCase.class), null, null), (NetworkDependency) observableFormat.get(Reflection.getOrCreateKotlinClass(NetworkDependency.class), null, null));
    }
}
