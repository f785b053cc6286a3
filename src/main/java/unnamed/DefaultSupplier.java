package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class DefaultSupplier extends Lambda implements yq9 {
    /**
     * This is a shared instance whose c() always returns Unit.INSTANCE.
     */
    public static final DefaultSupplier INSTANCE = new DefaultSupplier();

    public DefaultSupplier() {
        super(0);
    }

    @Override
    public Object c() {
        return Unit.INSTANCE;
    }
}
