/*
 * A two-argument function object that runs Kotlin's null checks on both arguments, then returns a
 * new DeviceRepository on every call without using them.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the DeviceRepository bound in the account module.
 */
public final class DeviceRepositoryDefinition extends Lambda implements Function2 {
    public static final DeviceRepositoryDefinition INSTANCE = new DeviceRepositoryDefinition();

    public DeviceRepositoryDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object args) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        // Either null argument throws before anything is built.
        Intrinsics.checkNotNullParameter(args, "it");
        return new DeviceRepository();
    }
}
