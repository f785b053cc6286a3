/*
 * Coroutine lambda that combines five network inputs into a network data value through
 * MiscUtils.toNetworkData. The inputs are capabilities, two flags, a NetworkInfo and one more
 * flag. invoke takes all five plus a continuation and computes the result directly. invokeSuspend
 * does the same from the values held in the fields. Each path merges the flags with the
 * NetworkInfo in the same way and passes connected before available.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.internal.Intrinsics;

import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

@DebugMetadata(
        c = "com.opera.android.network.NetworkModel$networkCapabilitiesFlow$1",
        f = "NetworkModel.kt",
        l = {

        },
        m = "invokeSuspend"
)
public final class NetworkCapabilitiesCollector
        extends ArityLambda
        implements Function6 {
    public NetworkCapabilities capabilities;

    public boolean available;

    public boolean connected;

    public NetworkInfo networkInfo;

    public boolean flag;

    public final NetworkStateModel model;

    public NetworkCapabilitiesCollector(NetworkStateModel model,
                                        Continuation continuation) {
        // 6 is the arity: five inputs plus the continuation.
        super(6,
                continuation);
        this.model = model;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        NetworkCapabilities networkCapabilities = capabilities;
        boolean available = this.available;
        boolean connected = this.connected;
        NetworkInfo networkInfo = this.networkInfo;
        boolean flag = this.flag;
        // The flag wins; otherwise a non-null NetworkInfo that reports connected also counts. For
        // example, false with a connected NetworkInfo gives true, and false with null gives false.
        boolean result1 = connected || networkInfo != null &&
                networkInfo.isConnected();
        // Availability is merged the same way, through isAvailable().
        boolean result2 = available || networkInfo != null &&
                networkInfo.isAvailable();
        TelephonyManager telephonyManager =
                model.telephonyManager;
        // Throws, naming telephoneManager, if the model holds none.
        Intrinsics.checkNotNullExpressionValue(telephonyManager, "telephoneManager");
        return MiscUtils.toNetworkData(
                networkCapabilities,
                result1,
                result2,
                telephonyManager,
                flag,
                MiscUtils.isRoaming(networkInfo),
                null != networkInfo ?
                        networkInfo.getSubtypeName() : null
        );
    }

    @Override
    public final Object invoke(Object capabilitiesArg,
                               Object availableArg,
                               Object connectedArg,
                               Object infoArg,
                               Object flagArg,
                               Object continuationArg) {
        NetworkCapabilities networkCapabilities = (NetworkCapabilities) capabilitiesArg;
        // Unboxing: a null in any of the three Boolean arguments throws NullPointerException.
        boolean available = (Boolean) availableArg;
        boolean connected = (Boolean) connectedArg;
        NetworkInfo networkInfo = (NetworkInfo) infoArg;
        boolean flag = (Boolean) flagArg;
        Continuation continuation = (Continuation) continuationArg;
        // Only the capabilities and the continuation must be non-null; networkInfo may be null and
        // is checked at each use.
        Intrinsics.checkNotNullParameter(networkCapabilities, "networkCapabilities");
        Intrinsics.checkNotNullParameter(continuation, "continuation");
        NetworkStateModel model = this.model;
        continuation.g();
        // Unit is never a failure result, so this check always passes.
        ResultKt.throwOnFailure(Unit.INSTANCE);
        boolean connected1 = connected || networkInfo != null &&
                networkInfo.isConnected();
        boolean available1 = available || networkInfo != null &&
                networkInfo.isAvailable();
        TelephonyManager telephonyManager =
                model.telephonyManager;
        Intrinsics.checkNotNullExpressionValue(telephonyManager, "telephoneManager");
        return MiscUtils.toNetworkData(
                networkCapabilities,
                connected1,
                available1,
                telephonyManager,
                flag,
                MiscUtils.isRoaming(networkInfo),
                null != networkInfo ? networkInfo.getSubtypeName() : null
        );
    }
}
