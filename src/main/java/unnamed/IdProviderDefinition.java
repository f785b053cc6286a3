package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * HUID gives the hashed user id, AID the advertising id, both read from the identifier provider
 * on each call (null while no source has given it).
 */
public final class IdProviderDefinition extends Lambda implements Function2 {
    public static final IdProviderDefinition HUID = new IdProviderDefinition(IdentifierProvider.IdentifierType.HASHED_OPERA_MINI_UID);
    public static final IdProviderDefinition AID = new IdProviderDefinition(IdentifierProvider.IdentifierType.ADVERTISING_ID);
    public final IdentifierProvider.IdentifierType type;

    public IdProviderDefinition(IdentifierProvider.IdentifierType type) {
        super(2);
        this.type = type;
    }

    @Override
    public Object invoke(Object receiver, Object args) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(args, "it");
        return (Function0<String>) () -> AppContext.getIdentifierProvider().getId(type);
    }
}
