package unnamed;

/**
 * The binding a scoped instance is fetched for (ScopedInstanceSupplier): its qualifier, or null
 * for the unqualified binding of the type.
 */
public final class ScopeHolder {
    public final Qualifier qualifier;

    public ScopeHolder(Qualifier qualifier) {
        this.qualifier = qualifier;
    }
}
