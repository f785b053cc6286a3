/*
 * Zero-argument Kotlin lambda that supplies an instance of the stored class from a factory, keyed
 * by the holder's qualifier when present.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;

public final class ScopedInstanceSupplier
        extends Lambda
        implements Provider3 {

    public final ViewModelFactory4 provider;
    public final ScopeHolder holder;
    public final Class type;

    public ScopedInstanceSupplier(ViewModelFactory4 provider, ScopeHolder holder, Class type) {
        super(0);
        this.provider = provider;
        this.holder = holder;
        this.type = type;
    }

    @Override
    public Object provide() {
        Qualifier qualifier = this.holder.qualifier;
        // The qualifier is read at each call, not at construction, so a qualifier set later still
        // selects the keyed lookup.
        return qualifier != null ? this.provider.getOrCreate(qualifier.toString(), this.type) : this.provider.get(type);
    }
}
